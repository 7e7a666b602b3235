/*
 * Binds ResetByPhoneActivity's title bar, next button and phone input with Butter Knife and
 * forwards next-button clicks, with the clicked view, to the activity's onClick. The constructor
 * fills the fields; unbind nulls them and detaches the listener, and a second unbind throws.
 */
package com.teldabex.cn.android.module.user.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.widget.ClearableEditText;

public class ResetByPhoneActivity_ViewBinding implements Unbinder {
  private ResetByPhoneActivity target;

  /**
   * Kept so unbind can detach the listener once mNextBtn has been nulled.
   */
  private View nextBtnView;

  @UiThread
  public ResetByPhoneActivity_ViewBinding(ResetByPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetByPhoneActivity_ViewBinding(final ResetByPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", CommonTitleBar.class);
    // The next button is found as a plain View and cast afterwards, so the same instance gets both
    // the field and the listener.
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'mNextBtn' and method 'onClick'");
    target.mNextBtn = Utils.castView(view, R.id.next_btn, "field 'mNextBtn'", Button.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The phone input sits under the forgetPhone id; a missing view, or one that is not a
    // ClearableEditText, throws IllegalStateException naming mPhone.
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.forgetPhone, "field 'mPhone'", ClearableEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetByPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mNextBtn = null;
    target.mPhone = null;

    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
