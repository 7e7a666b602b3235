/*
 * Attaches and detaches the go-home button of the empty-cart view holder: the constructor looks up
 * the required view by id and stores it in the holder, and unbind clears it again.
 */
package com.teldabex.cn.android.module.newcart.model;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.widget.ShapeTextView;

public class CartEmptyHeaderItem$CartEmptyHeaderViewHolder_ViewBinding implements Unbinder {
  private CartEmptyHeaderItem.CartEmptyHeaderViewHolder target;

  @UiThread
  public CartEmptyHeaderItem$CartEmptyHeaderViewHolder_ViewBinding(
      CartEmptyHeaderItem.CartEmptyHeaderViewHolder target, View source) {
    this.target = target;

    target.goHomeTv = Utils.findRequiredViewAsType(source, R.id.go_home_tv, "field 'goHomeTv'", ShapeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartEmptyHeaderItem.CartEmptyHeaderViewHolder target = this.target;
    // A second unbind call fails here, since the first one nulls the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goHomeTv = null;
  }
}
