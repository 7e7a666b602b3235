/*
 * Binds UserInfoActivity by casting source to an Activity and handing its window's decor view to
 * UserInfoActivity_ViewBinding; the finder is not used.
 */
package com.teldabex.cn.android.module.user.ui.activity;

import android.app.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserInfoActivity_ViewBinder implements ViewBinder<UserInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, UserInfoActivity target, Object source) {
    return new UserInfoActivity_ViewBinding(target, ((Activity) source).getWindow().getDecorView());
  }
}
