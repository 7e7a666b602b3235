/*
 * Butter Knife binder that passes the target, finder and source straight to a new
 * SettingActivity_ViewBinding and returns it as the Unbinder.
 */
package com.teldabex.cn.android.module.setting.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SettingActivity_ViewBinder implements ViewBinder<SettingActivity> {
  @Override
  public Unbinder bind(Finder finder, SettingActivity target, Object source) {
    return new SettingActivity_ViewBinding<>(target, finder, source);
  }
}
