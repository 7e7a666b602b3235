/*
 * Butter Knife view binding for FreshRuleDetailActivity: the constructor looks up three views by
 * id and stores them in the activity's fields, and unbind clears them again. The one-argument
 * constructor searches the window's decor view, and unbind may run only once per binding.
 */
package com.teldabex.cn.android.module.product.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;

public class FreshRuleDetailActivity_ViewBinding implements Unbinder {
  private FreshRuleDetailActivity target;

  @UiThread
  public FreshRuleDetailActivity_ViewBinding(FreshRuleDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FreshRuleDetailActivity_ViewBinding(FreshRuleDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or the view has another type;
    // the quoted field name goes into that message.
    target.centerTv = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'centerTv'", TextView.class);
    target.distributionContentTv = Utils.findRequiredViewAsType(source, R.id.distribution_content_tv, "field 'distributionContentTv'", TextView.class);
    target.distributionLl = Utils.findRequiredViewAsType(source, R.id.distribution_ll, "field 'distributionLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreshRuleDetailActivity target = this.target;
    // A second unbind call ends here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.centerTv = null;
    target.distributionContentTv = null;
    target.distributionLl = null;
  }
}
