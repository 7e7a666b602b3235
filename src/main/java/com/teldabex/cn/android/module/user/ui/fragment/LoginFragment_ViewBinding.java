/*
 * Links LoginFragment's annotated fields to views in its layout and routes clicks on the login
 * button and the forgot-password text to its onClick. The constructor fills each field and fails
 * if a required view is missing or has the wrong type. unbind clears the fields and detaches the
 * listeners, and may succeed only once per binding.
 */
package com.teldabex.cn.android.module.user.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.user.ui.view.PasswordEditText;
import com.teldabex.cn.android.widget.ClearableEditText;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind, where null marks a binding that was already cleared.
   */
  private LoginFragment target;

  /**
   * The two clickable views are kept so unbind can detach their listeners.
   */
  private View loginBtnView;

  private View forgetPwdTvView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    target.phoneNumEt = Utils.findRequiredViewAsType(source, R.id.phone_num_et, "field 'phoneNumEt'", ClearableEditText.class);
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'pwdEt'", PasswordEditText.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
    loginBtnView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to target.onClick, so
    // a burst of taps does not start several logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_pwd_tv, "field 'forgetPwdTv' and method 'onClick'");
    target.forgetPwdTv = Utils.castView(view, R.id.forget_pwd_tv, "field 'forgetPwdTv'", TextView.class);
    forgetPwdTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'nameTv'", TextView.class);
    target.pwdTv = Utils.findRequiredViewAsType(source, R.id.user_pwd_tv, "field 'pwdTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumEt = null;
    target.pwdEt = null;
    target.loginBtn = null;
    target.forgetPwdTv = null;
    target.nameTv = null;
    target.pwdTv = null;

    // Removing the listeners drops the views' hold on the fragment through the anonymous listener
    // classes.
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    forgetPwdTvView.setOnClickListener(null);
    forgetPwdTvView = null;
  }
}
