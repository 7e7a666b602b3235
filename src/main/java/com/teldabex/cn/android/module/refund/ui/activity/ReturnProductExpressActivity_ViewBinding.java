/*
 * Binds the title bar, the courier spinner and the tracking-number input of
 * ReturnProductExpressActivity to its fields by resource id. No listeners are attached, so unbind
 * only nulls the three fields, and it throws if called a second time.
 */
package com.teldabex.cn.android.module.refund.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;

public class ReturnProductExpressActivity_ViewBinding implements Unbinder {
  private ReturnProductExpressActivity target;

  @UiThread
  public ReturnProductExpressActivity_ViewBinding(ReturnProductExpressActivity target) {
    // Looks views up from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReturnProductExpressActivity_ViewBinding(ReturnProductExpressActivity target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing or the view
    // has another type.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", CommonTitleBar.class);
    target.mExpressSpinner = Utils.findRequiredViewAsType(source, R.id.express_spinner, "field 'mExpressSpinner'", Spinner.class);
    target.mIputReturnExpressNumber = Utils.findRequiredViewAsType(source, R.id.input_return_express_number, "field 'mIputReturnExpressNumber'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReturnProductExpressActivity target = this.target;
    // target being null means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mExpressSpinner = null;
    target.mIputReturnExpressNumber = null;
  }
}
