/*
 * Binds the six views of the pay-failure screen into PayFailureActivity's fields by resource id,
 * and clears them again. Construction looks up each id under the given root and fails if a view is
 * missing or has another type. unbind nulls every field and may run only once per binding.
 */
package com.teldabex.cn.android.module.pay.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;

public class PayFailureActivity_ViewBinding implements Unbinder {
  private PayFailureActivity target;

  @UiThread
  public PayFailureActivity_ViewBinding(PayFailureActivity target) {
    // Without an explicit root, the lookup searches the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayFailureActivity_ViewBinding(PayFailureActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
    target.countTimeTv = Utils.findRequiredViewAsType(source, R.id.count_time_tv, "field 'countTimeTv'", TextView.class);
    target.payAmountTv = Utils.findRequiredViewAsType(source, R.id.pay_amount_tv, "field 'payAmountTv'", TextView.class);
    target.aliPayCtv = Utils.findRequiredViewAsType(source, R.id.ali_pay_ctv, "field 'aliPayCtv'", CheckedTextView.class);
    target.wechatPayCtv = Utils.findRequiredViewAsType(source, R.id.wechat_pay_ctv, "field 'wechatPayCtv'", CheckedTextView.class);
    target.payBtn = Utils.findRequiredViewAsType(source, R.id.pay_btn, "field 'payBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayFailureActivity target = this.target;
    // The target reference is cleared first, so a second unbind throws instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.countTimeTv = null;
    target.payAmountTv = null;
    target.aliPayCtv = null;
    target.wechatPayCtv = null;
    target.payBtn = null;
  }
}
