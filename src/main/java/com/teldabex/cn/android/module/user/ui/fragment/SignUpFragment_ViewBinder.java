/*
 * Lets ButterKnife bind a SignUpFragment by returning a new SignUpFragment_ViewBinding built from
 * the target, finder and source as the Unbinder.
 */
package com.teldabex.cn.android.module.user.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SignUpFragment_ViewBinder implements ViewBinder<SignUpFragment> {
  @Override
  public Unbinder bind(Finder finder, SignUpFragment target, Object source) {
    return new SignUpFragment_ViewBinding<>(target, finder, source);
  }
}
