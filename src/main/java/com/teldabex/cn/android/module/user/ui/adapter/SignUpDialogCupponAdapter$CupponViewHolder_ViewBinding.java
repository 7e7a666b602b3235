/*
 * Links the coupon view holder's six view fields to their views in a row layout, and later
 * releases them. The constructor looks each view up by id and casts it to the field's type,
 * failing with an exception when a required view is absent. unbind nulls every field and may run
 * only once; a second call throws IllegalStateException.
 */
package com.teldabex.cn.android.module.user.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;

public class SignUpDialogCupponAdapter$CupponViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind, and unbind uses null to detect a repeated call.
   */
  private SignUpDialogCupponAdapter.CupponViewHolder target;

  @UiThread
  public SignUpDialogCupponAdapter$CupponViewHolder_ViewBinding(
      SignUpDialogCupponAdapter.CupponViewHolder target, View source) {
    this.target = target;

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
    SignUpDialogCupponAdapter.CupponViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // holder once unbind returns.
    this.target = null;

    target.couponBgRl = null;
    target.amount = null;
    target.name = null;
    target.lineTime = null;
    target.description = null;
    target.elementStampIv = null;
  }
}
