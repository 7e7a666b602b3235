/*
 * Lets ButterKnife bind LoginAndSignUpActivity by passing the target, finder and source to
 * LoginAndSignUpActivity_ViewBinding, which is returned as the Unbinder.
 */
package com.teldabex.cn.android.module.user.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginAndSignUpActivity_ViewBinder implements ViewBinder<LoginAndSignUpActivity> {
  @Override
  public Unbinder bind(Finder finder, LoginAndSignUpActivity target, Object source) {
    return new LoginAndSignUpActivity_ViewBinding<>(target, finder, source);
  }
}
