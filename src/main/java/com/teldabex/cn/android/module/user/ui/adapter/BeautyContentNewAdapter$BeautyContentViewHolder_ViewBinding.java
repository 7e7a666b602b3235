/*
 * Binds a BeautyContentNewAdapter view holder to its row view, passed in as source. The single
 * field beautyContentTv is looked up by id and cast to BeautyContentSelectView, throwing if the id
 * is absent. unbind nulls that field and clears the target, and throws if called twice.
 */
package com.teldabex.cn.android.module.user.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.user.ui.view.BeautyContentSelectView;

public class BeautyContentNewAdapter$BeautyContentViewHolder_ViewBinding implements Unbinder {
  private BeautyContentNewAdapter.BeautyContentViewHolder target;

  @UiThread
  public BeautyContentNewAdapter$BeautyContentViewHolder_ViewBinding(BeautyContentNewAdapter.BeautyContentViewHolder target,
      View source) {
    this.target = target;

    target.beautyContentTv = Utils.findRequiredViewAsType(source, R.id.beauty_content_tv, "field 'beautyContentTv'", BeautyContentSelectView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BeautyContentNewAdapter.BeautyContentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.beautyContentTv = null;
  }
}
