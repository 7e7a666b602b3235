/*
 * Connects SignUpActivity's annotated fields to views found through ButterKnife's Finder, and
 * routes clicks on three of those views to the activity's onClick. bind creates an InnerUnbinder,
 * whose constructor does every lookup and listener setup at once. The unbinder keeps the target
 * and the three clickable views so that unbind can later null the fields and detach the listeners.
 * bind must run only once the layout is in place, because every lookup is a required one.
 */
package com.teldabex.cn.android.module.user.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.widget.ClearableEditText;

public class SignUpActivity$$ViewBinder<T extends SignUpActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the only references needed to undo the binding; a null target also marks the binding as
   * already cleared.
   */
  protected static class InnerUnbinder<T extends SignUpActivity> implements Unbinder {
    protected T target;

    private View hasAccountView;
    private View getCodeView;
    private View signUpBtnView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", CommonTitleBar.class);
      View view;
      // findRequiredView fails when the id is absent, so the layout must contain hasAccount; the
      // view is also saved in hasAccountView because unbind nulls the target field before it
      // removes listeners.
      view = finder.findRequiredView(source, R.id.hasAccount, "field 'hasAccount' and method 'onClick'");
      target.hasAccount = (TextView) finder.castView(view, R.id.hasAccount, "field 'hasAccount'");
      hasAccountView = view;
      // ButterKnife's DebouncingOnClickListener drops clicks that arrive before the previous click
      // has been handled, so a quick double tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.getCode, "field 'getCodeTv' and method 'onClick'");
      target.getCodeTv = (TextView) finder.castView(view, R.id.getCode, "field 'getCodeTv'");
      getCodeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The four input fields are bound by type only and get no listener, so unbind only has to
      // null them.
      target.phoneEt = finder.findRequiredViewAsType(source, R.id.phoneNumber, "field 'phoneEt'", ClearableEditText.class);
      target.codeEt = finder.findRequiredViewAsType(source, R.id.codeEt, "field 'codeEt'", ClearableEditText.class);
      target.pwdEt = finder.findRequiredViewAsType(source, R.id.pwdEt, "field 'pwdEt'", ClearableEditText.class);
      target.pwdAgain = finder.findRequiredViewAsType(source, R.id.pwdAgain, "field 'pwdAgain'", ClearableEditText.class);
      view = finder.findRequiredView(source, R.id.signUpBtn, "field 'signUpBtn' and method 'onClick'");
      target.signUpBtn = (Button) finder.castView(view, R.id.signUpBtn, "field 'signUpBtn'");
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
      // A second unbind call fails here, because the last step of this method clears target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTitleBar = null;
      target.hasAccount = null;
      target.getCodeTv = null;
      target.phoneEt = null;
      target.codeEt = null;
      target.pwdEt = null;
      target.pwdAgain = null;
      target.signUpBtn = null;

      // Listeners are removed through the saved view references, since the target's fields were
      // already nulled above.
      hasAccountView.setOnClickListener(null);
      hasAccountView = null;
      getCodeView.setOnClickListener(null);
      getCodeView = null;
      signUpBtnView.setOnClickListener(null);
      signUpBtnView = null;

      this.target = null;
    }
  }
}
