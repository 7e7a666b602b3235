/*
 * Binds the registration screen's sixteen view fields with Butter Knife. Clicks on four of them
 * (the get-code, sign-up, agreement and back views) go to RegisterActivity's single onClick(View)
 * method, which must tell them apart from the view it receives. Each clickable view is also kept
 * in its own field here so unbind can detach its listener after the activity's fields are nulled.
 * The constructor must run after the layout is inflated, and unbind may run only once.
 */
package com.teldabex.cn.android.module.user.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.user.ui.view.PasswordEditText;
import com.teldabex.cn.android.widget.ClearableEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * One stored view per click binding; unbind needs each of the four to remove its listener.
   */
  private View getCodeBtnView;

  private View signUpBtnView;

  private View agreementTvView;

  private View backIvView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the decor view as the root, so every id below must be in the activity's inflated
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Lookups run in the order shown; the first missing or mistyped id throws
    // IllegalStateException and leaves the later fields unset.
    target.phoneNumEt = Utils.findRequiredViewAsType(source, R.id.phone_num_et, "field 'phoneNumEt'", ClearableEditText.class);
    view = Utils.findRequiredView(source, R.id.get_code_btn, "field 'getCodeBtn' and method 'onClick'");
    target.getCodeBtn = Utils.castView(view, R.id.get_code_btn, "field 'getCodeBtn'", Button.class);
    getCodeBtnView = view;
    // The debouncing listener ignores a click that arrives before the main thread re-enables
    // clicks, so two taps landing in that window reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'pwdEt'", PasswordEditText.class);
    target.hasInvitorCb = Utils.findRequiredViewAsType(source, R.id.has_invitor_cb, "field 'hasInvitorCb'", CheckBox.class);
    target.invitorNumEt = Utils.findRequiredViewAsType(source, R.id.invitor_num_et, "field 'invitorNumEt'", ClearableEditText.class);
    view = Utils.findRequiredView(source, R.id.sign_up_btn, "field 'signUpBtn' and method 'onClick'");
    target.signUpBtn = Utils.castView(view, R.id.sign_up_btn, "field 'signUpBtn'", Button.class);
    signUpBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement_tv, "field 'agreementTv' and method 'onClick'");
    target.agreementTv = Utils.castView(view, R.id.agreement_tv, "field 'agreementTv'", TextView.class);
    agreementTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The invitor row is typed as RelativeLayout; a different layout class under this id makes the
    // lookup throw.
    target.invitorNumLl = Utils.findRequiredViewAsType(source, R.id.invitor_num_ll, "field 'invitorNumLl'", RelativeLayout.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    target.userPwdTv = Utils.findRequiredViewAsType(source, R.id.user_pwd_tv, "field 'userPwdTv'", TextView.class);
    target.verifyCodeEt = Utils.findRequiredViewAsType(source, R.id.verify_code_et, "field 'verifyCodeEt'", ClearableEditText.class);
    target.pwdTv = Utils.findRequiredViewAsType(source, R.id.pwd_tv, "field 'pwdTv'", TextView.class);
    target.inviteTv = Utils.findRequiredViewAsType(source, R.id.invite_tv, "field 'inviteTv'", TextView.class);
    target.otherLoginFl = Utils.findRequiredViewAsType(source, R.id.other_login_fl, "field 'otherLoginFl'", FrameLayout.class);
    // Bound without a type check because the field is a plain View, so any view class under this
    // id is accepted.
    target.dividerLineView = Utils.findRequiredView(source, R.id.divider_line_view, "field 'dividerLineView'");
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a second unbind hits the check above and throws.
    this.target = null;

    target.phoneNumEt = null;
    target.getCodeBtn = null;
    target.pwdEt = null;
    target.hasInvitorCb = null;
    target.invitorNumEt = null;
    target.signUpBtn = null;
    target.agreementTv = null;
    target.invitorNumLl = null;
    target.userNameTv = null;
    target.userPwdTv = null;
    target.verifyCodeEt = null;
    target.pwdTv = null;
    target.inviteTv = null;
    target.otherLoginFl = null;
    target.dividerLineView = null;
    target.backIv = null;

    // Listeners are removed after the fields are cleared, using the views kept in this class
    // rather than the nulled activity fields.
    getCodeBtnView.setOnClickListener(null);
    getCodeBtnView = null;
    signUpBtnView.setOnClickListener(null);
    signUpBtnView = null;
    agreementTvView.setOnClickListener(null);
    agreementTvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
