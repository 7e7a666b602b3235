/*
 * Binds ModifyPwdActivity by casting source to an Activity and handing its window's decor view to
 * ModifyPwdActivity_ViewBinding; the finder is not used.
 */
package com.teldabex.cn.android.module.user.ui.activity;

import android.app.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ModifyPwdActivity_ViewBinder implements ViewBinder<ModifyPwdActivity> {
  @Override
  public Unbinder bind(Finder finder, ModifyPwdActivity target, Object source) {
    return new ModifyPwdActivity_ViewBinding(target, ((Activity) source).getWindow().getDecorView());
  }
}
