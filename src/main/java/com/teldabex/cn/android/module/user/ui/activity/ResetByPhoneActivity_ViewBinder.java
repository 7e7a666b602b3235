/*
 * Binds ResetByPhoneActivity by casting source to an Activity and handing its window's decor view
 * to ResetByPhoneActivity_ViewBinding; the finder is not used.
 */
package com.teldabex.cn.android.module.user.ui.activity;

import android.app.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ResetByPhoneActivity_ViewBinder implements ViewBinder<ResetByPhoneActivity> {
  @Override
  public Unbinder bind(Finder finder, ResetByPhoneActivity target, Object source) {
    return new ResetByPhoneActivity_ViewBinding(target, ((Activity) source).getWindow().getDecorView());
  }
}
