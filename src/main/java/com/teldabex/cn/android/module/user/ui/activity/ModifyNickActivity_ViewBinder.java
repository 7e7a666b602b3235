/*
 * Binds ModifyNickActivity by casting source to an Activity and handing its window's decor view to
 * ModifyNickActivity_ViewBinding; the finder is not used.
 */
package com.teldabex.cn.android.module.user.ui.activity;

import android.app.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ModifyNickActivity_ViewBinder implements ViewBinder<ModifyNickActivity> {
  @Override
  public Unbinder bind(Finder finder, ModifyNickActivity target, Object source) {
    return new ModifyNickActivity_ViewBinding(target, ((Activity) source).getWindow().getDecorView());
  }
}
