/*
 * Lets ButterKnife bind LoginActivity by passing the target, finder and source to
 * LoginActivity_ViewBinding, which is returned as the Unbinder.
 */
package com.teldabex.cn.android.module.user.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginActivity_ViewBinder implements ViewBinder<LoginActivity> {
  @Override
  public Unbinder bind(Finder finder, LoginActivity target, Object source) {
    return new LoginActivity_ViewBinding<>(target, finder, source);
  }
}
