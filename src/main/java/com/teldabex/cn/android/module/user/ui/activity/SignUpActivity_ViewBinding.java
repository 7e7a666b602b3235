/*
 * Finds the sign-up screen's title bar, input fields and buttons in source and assigns them to the
 * activity's fields. Three clickable views get debounced listeners, and all of them call the
 * activity's one onClick. unbind nulls every field, removes those listeners and clears the target;
 * a second call throws.
 */
package com.teldabex.cn.android.module.user.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.widget.ClearableEditText;

public class SignUpActivity_ViewBinding<T extends SignUpActivity> implements Unbinder {
  protected T target;

  /**
   * The raw clickable views are kept here so unbind can remove their listeners after the
   * activity's own fields are nulled.
   */
  private View hasAccountView;

  private View getCodeView;

  private View signUpBtnView;

  public SignUpActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", CommonTitleBar.class);
    // Finding the plain view first and casting it separately keeps an untyped reference for the
    // listener. The message names both the field and the method for errors.
    View view = finder.findRequiredView(source, R.id.hasAccount, "field 'hasAccount' and method 'onClick'");
    target.hasAccount = finder.castView(view, R.id.hasAccount, "field 'hasAccount'", TextView.class);
    hasAccountView = view;
    // The debouncing listener drops repeat clicks that come in before the first one is handled.
    // Because every button calls the same onClick, the activity has to tell them apart by the view
    // it gets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.getCode, "field 'getCodeTv' and method 'onClick'");
    target.getCodeTv = finder.castView(view, R.id.getCode, "field 'getCodeTv'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four input fields only get assigned and have no listeners, so unbind only needs to
    // null them.
    target.phoneEt = finder.findRequiredViewAsType(source, R.id.phoneNumber, "field 'phoneEt'", ClearableEditText.class);
    target.codeEt = finder.findRequiredViewAsType(source, R.id.codeEt, "field 'codeEt'", ClearableEditText.class);
    target.pwdEt = finder.findRequiredViewAsType(source, R.id.pwdEt, "field 'pwdEt'", ClearableEditText.class);
    target.pwdAgain = finder.findRequiredViewAsType(source, R.id.pwdAgain, "field 'pwdAgain'", ClearableEditText.class);
    view = finder.findRequiredView(source, R.id.signUpBtn, "field 'signUpBtn' and method 'onClick'");
    target.signUpBtn = finder.castView(view, R.id.signUpBtn, "field 'signUpBtn'", Button.class);
    signUpBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.hasAccount = null;
    target.getCodeTv = null;
    target.phoneEt = null;
    target.codeEt = null;
    target.pwdEt = null;
    target.pwdAgain = null;
    target.signUpBtn = null;

    // Removing the listeners stops the views from keeping a reference to the activity through the
    // anonymous listeners after unbind.
    hasAccountView.setOnClickListener(null);
    hasAccountView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    signUpBtnView.setOnClickListener(null);
    signUpBtnView = null;

    this.target = null;
  }
}
