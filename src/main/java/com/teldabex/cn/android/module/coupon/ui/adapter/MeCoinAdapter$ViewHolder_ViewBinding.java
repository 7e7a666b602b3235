/*
 * Connects the four TextView fields of MeCoinAdapter.ViewHolder to views found by id in a row
 * layout, and clears them again on unbind. ButterKnife.bind in the holder's constructor finds this
 * class by its name and runs the constructor below.
 */
package com.teldabex.cn.android.module.coupon.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;

public class MeCoinAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MeCoinAdapter.ViewHolder target;

  @UiThread
  public MeCoinAdapter$ViewHolder_ViewBinding(MeCoinAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the result to TextView. The quoted field
    // name only appears in the error ButterKnife raises when that id is missing from the layout.
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.coupon = Utils.findRequiredViewAsType(source, R.id.coupon, "field 'coupon'", TextView.class);
    target.couponDetail = Utils.findRequiredViewAsType(source, R.id.coupon_detail, "field 'couponDetail'", TextView.class);
    target.orderNumber = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeCoinAdapter.ViewHolder target = this.target;
    // target is nulled before the fields, so a second unbind call finds it null and throws; the
    // release happens at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.coupon = null;
    target.couponDetail = null;
    target.orderNumber = null;
  }
}
