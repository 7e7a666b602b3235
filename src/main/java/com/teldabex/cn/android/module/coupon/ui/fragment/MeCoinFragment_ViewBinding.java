package com.teldabex.cn.android.module.coupon.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.order.ui.view.refresh.RecyclerViewFinal;

public class MeCoinFragment_ViewBinding implements Unbinder {
  private MeCoinFragment target;

  @UiThread
  public MeCoinFragment_ViewBinding(MeCoinFragment target, View source) {
    this.target = target;

    target.meCoinRv = Utils.findRequiredViewAsType(source, R.id.mecoin_rv, "field 'meCoinRv'", RecyclerViewFinal.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeCoinFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.meCoinRv = null;
  }
}
