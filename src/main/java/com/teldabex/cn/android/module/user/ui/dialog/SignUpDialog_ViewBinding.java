/*
 * Connects SignUpDialog's annotated fields and its onClick handler to views found in a source
 * view, and undoes this in unbind. Each required lookup throws if the id is missing or the view
 * has the wrong type, naming the field or method in the message. The two clickable views are kept
 * in fields so unbind can remove their listeners. Both listeners forward to target.onClick through
 * DebouncingOnClickListener, which ignores rapid repeat taps.
 */
package com.teldabex.cn.android.module.user.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.user.ui.view.SignSuccessRecycleView;

public class SignUpDialog_ViewBinding implements Unbinder {
  private SignUpDialog target;

  private View ivDialogCloseView;
  private View btMorebenefitView;

  /**
   * Uses the dialog window's decor view as the source. ButterKnife.bind(this, rootView) in
   * SignUpDialog uses the two-argument constructor instead.
   */
  @UiThread
  public SignUpDialog_ViewBinding(SignUpDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpDialog_ViewBinding(final SignUpDialog target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the click method, since this one view serves both.
    view = Utils.findRequiredView(source, R.id.iv_dialog_close, "field 'ivDialogClose' and method 'onClick'");
    target.ivDialogClose = Utils.castView(view, R.id.iv_dialog_close, "field 'ivDialogClose'", ImageView.class);
    ivDialogCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.contentCouponLoading = Utils.findRequiredViewAsType(source, R.id.content_coupon_loading, "field 'contentCouponLoading'", ViewStub.class);
    target.contentCouponEmpty = Utils.findRequiredViewAsType(source, R.id.content_coupon_empty, "field 'contentCouponEmpty'", ViewStub.class);
    target.contentCouponNeterror = Utils.findRequiredViewAsType(source, R.id.content_coupon_neterror, "field 'contentCouponNeterror'", ViewStub.class);
    target.contentCouponRecycle = Utils.findRequiredViewAsType(source, R.id.content_coupon_recycle, "field 'contentCouponRecycle'", SignSuccessRecycleView.class);
    // bt_morebenefit has no field, only the click method, so only its view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.bt_morebenefit, "method 'onClick'");
    btMorebenefitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * target is nulled before anything else, so a second call throws. Clearing the fields and
   * listeners drops the references between the views and the dialog.
   */
  @Override
  @CallSuper
  public void unbind() {
    SignUpDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDialogClose = null;
    target.contentCouponLoading = null;
    target.contentCouponEmpty = null;
    target.contentCouponNeterror = null;
    target.contentCouponRecycle = null;

    ivDialogCloseView.setOnClickListener(null);
    ivDialogCloseView = null;
    btMorebenefitView.setOnClickListener(null);
    btMorebenefitView = null;
  }
}
