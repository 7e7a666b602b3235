/*
 * Lets ButterKnife bind a LoginFragment: bind casts the source to a View and returns a new
 * LoginFragment_ViewBinding as the Unbinder, ignoring the finder.
 */
package com.teldabex.cn.android.module.user.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginFragment_ViewBinder implements ViewBinder<LoginFragment> {
  @Override
  public Unbinder bind(Finder finder, LoginFragment target, Object source) {
    return new LoginFragment_ViewBinding(target, (View) source);
  }
}
