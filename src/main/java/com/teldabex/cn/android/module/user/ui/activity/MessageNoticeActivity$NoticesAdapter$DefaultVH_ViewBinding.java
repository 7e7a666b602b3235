/*
 * Binds the five child views of a notice list item to the fields of the adapter's DefaultVH view
 * holder with Butter Knife. Unlike the activity bindings it has no decor-view constructor: the
 * caller passes the item's root view, and unbind clears the fields.
 */
package com.teldabex.cn.android.module.user.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.widget.ShapeTextView;

public class MessageNoticeActivity$NoticesAdapter$DefaultVH_ViewBinding implements Unbinder {
  private MessageNoticeActivity.NoticesAdapter.DefaultVH target;

  @UiThread
  public MessageNoticeActivity$NoticesAdapter$DefaultVH_ViewBinding(
      MessageNoticeActivity.NoticesAdapter.DefaultVH target, View source) {
    this.target = target;

    // Lookups search only under source, so a view with the same id in another list item is not
    // picked up; a missing or wrongly typed child throws IllegalStateException naming the field.
    target.rootLl = Utils.findRequiredViewAsType(source, R.id.root_ll, "field 'rootLl'", LinearLayout.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.productIv = Utils.findRequiredViewAsType(source, R.id.product_iv, "field 'productIv'", FrescoImageView.class);
    target.productDescTv = Utils.findRequiredViewAsType(source, R.id.product_desc_tv, "field 'productDescTv'", TextView.class);
    target.goSeeStv = Utils.findRequiredViewAsType(source, R.id.go_see_stv, "field 'goSeeStv'", ShapeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageNoticeActivity.NoticesAdapter.DefaultVH target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLl = null;
    target.timeTv = null;
    target.productIv = null;
    target.productDescTv = null;
    target.goSeeStv = null;
  }
}
