/*
 * Connects the six view fields of MineCupponAdapter.CupponViewHolder to views found by id in the
 * coupon row layout: the background container, four TextViews and the stamp ImageView. unbind
 * clears them again. ButterKnife.bind in the holder's constructor locates this class by its name
 * and runs the constructor.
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

public class MineCupponAdapter$CupponViewHolder_ViewBinding implements Unbinder {
  private MineCupponAdapter.CupponViewHolder target;

  @UiThread
  public MineCupponAdapter$CupponViewHolder_ViewBinding(MineCupponAdapter.CupponViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the id inside source and casts it to the field's type. The quoted field
    // name is used only in ButterKnife's error when the id is absent.
    target.couponBgRl = Utils.findRequiredViewAsType(source, R.id.coupon_bg_rl, "field 'couponBgRl'", RelativeLayout.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.lineTime = Utils.findRequiredViewAsType(source, R.id.lineTime, "field 'lineTime'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.elementStampIv = Utils.findRequiredViewAsType(source, R.id.element_stamp_iv, "field 'elementStampIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineCupponAdapter.CupponViewHolder target = this.target;
    // target is cleared before the fields are nulled, so calling unbind twice throws instead of
    // clearing a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.couponBgRl = null;
    target.amount = null;
    target.name = null;
    target.lineTime = null;
    target.description = null;
    target.elementStampIv = null;
  }
}
