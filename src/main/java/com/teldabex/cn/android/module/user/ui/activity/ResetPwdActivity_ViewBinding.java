/*
 * Wires a ResetPwdActivity to its layout: each field is looked up by id in the source view and
 * cast to its type. The reset button and the code view each get a debouncing click listener that
 * forwards to target.onCLick. The one-argument constructor searches the window's decor view, so it
 * must run after the activity's content view is set. unbind reverses this work: it nulls the
 * activity's view fields, detaches both listeners and drops the kept view references, and a second
 * call throws IllegalStateException.
 */
package com.teldabex.cn.android.module.user.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.widget.ClearableEditText;

public class ResetPwdActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value here marks the bindings as already cleared.
   */
  private ResetPwdActivity target;

  /**
   * Kept only so unbind can remove the click listener set on the reset button.
   */
  private View resetView;

  private View getCodeView;

  @UiThread
  public ResetPwdActivity_ViewBinding(ResetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPwdActivity_ViewBinding(final ResetPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the source or the view is not of the
    // given type, and the quoted text names the field in that error.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", CommonTitleBar.class);
    view = Utils.findRequiredView(source, R.id.reset, "field 'mReset' and method 'onCLick'");
    target.mReset = Utils.castView(view, R.id.reset, "field 'mReset'", Button.class);
    resetView = view;
    // The listener filters rapid repeat clicks, then passes the clicked view to onCLick. That one
    // handler serves both the reset button and the code view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCLick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.getCode, "field 'getCode' and method 'onCLick'");
    target.getCode = Utils.castView(view, R.id.getCode, "field 'getCode'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCLick(v);
      }
    });
    target.sendTip = Utils.findRequiredViewAsType(source, R.id.sendTip, "field 'sendTip'", TextView.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.codeEt, "field 'codeEt'", ClearableEditText.class);
    target.newPwd = Utils.findRequiredViewAsType(source, R.id.newPwd, "field 'newPwd'", ClearableEditText.class);
    target.againPwd = Utils.findRequiredViewAsType(source, R.id.againPwd, "field 'againPwd'", ClearableEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPwdActivity target = this.target;
    // Checked and cleared before any field is touched, so a second unbind fails at once instead of
    // setting nulls again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mReset = null;
    target.getCode = null;
    target.sendTip = null;
    target.codeEt = null;
    target.newPwd = null;
    target.againPwd = null;

    // Removing the listeners drops the anonymous classes' hold on the activity, so a view that
    // outlives it does not keep it reachable.
    resetView.setOnClickListener(null);
    resetView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
  }
}
