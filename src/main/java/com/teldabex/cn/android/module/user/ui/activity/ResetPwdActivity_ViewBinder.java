/*
 * Binds ResetPwdActivity by casting source to an Activity and handing its window's decor view to
 * ResetPwdActivity_ViewBinding; the finder is not used.
 */
package com.teldabex.cn.android.module.user.ui.activity;

import android.app.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ResetPwdActivity_ViewBinder implements ViewBinder<ResetPwdActivity> {
  @Override
  public Unbinder bind(Finder finder, ResetPwdActivity target, Object source) {
    return new ResetPwdActivity_ViewBinding(target, ((Activity) source).getWindow().getDecorView());
  }
}
