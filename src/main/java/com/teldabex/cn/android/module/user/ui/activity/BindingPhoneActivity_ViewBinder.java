/*
 * Lets ButterKnife bind BindingPhoneActivity by passing the target, finder and source on to
 * BindingPhoneActivity_ViewBinding, which is returned as the Unbinder.
 */
package com.teldabex.cn.android.module.user.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BindingPhoneActivity_ViewBinder implements ViewBinder<BindingPhoneActivity> {
  @Override
  public Unbinder bind(Finder finder, BindingPhoneActivity target, Object source) {
    return new BindingPhoneActivity_ViewBinding<>(target, finder, source);
  }
}
