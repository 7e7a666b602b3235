/*
 * Connects the six view fields of SelectCouponAdapter.SelectCouponRvViewHolder to views found by
 * id in the coupon row layout: background container, amount, name, validity, description and the
 * selected-mark ImageView. unbind clears them again. ButterKnife.bind in the holder's constructor
 * finds this class by its name.
 */
package com.teldabex.cn.android.module.coupon.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;

public class SelectCouponAdapter$SelectCouponRvViewHolder_ViewBinding implements Unbinder {
  private SelectCouponAdapter.SelectCouponRvViewHolder target;

  @UiThread
  public SelectCouponAdapter$SelectCouponRvViewHolder_ViewBinding(
      SelectCouponAdapter.SelectCouponRvViewHolder target, View source) {
    this.target = target;

    // Each lookup finds the id inside source and casts it to the field's type. The quoted field
    // name is used only in ButterKnife's error message when the layout lacks that id.
    target.couponBgRl = Utils.findRequiredViewAsType(source, R.id.coupon_bg_rl, "field 'couponBgRl'", RelativeLayout.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.lineTime = Utils.findRequiredViewAsType(source, R.id.lineTime, "field 'lineTime'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.selectedCouponIv = Utils.findRequiredViewAsType(source, R.id.selected_coupon_iv, "field 'selectedCouponIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCouponAdapter.SelectCouponRvViewHolder target = this.target;
    // target is nulled first, so a repeated unbind sees null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.couponBgRl = null;
    target.amount = null;
    target.name = null;
    target.lineTime = null;
    target.description = null;
    target.selectedCouponIv = null;
  }
}
