/*
 * Binds SelectDataActivity by casting source to an Activity and handing its window's decor view to
 * SelectDataActivity_ViewBinding; the finder is not used.
 */
package com.teldabex.cn.android.module.user.ui.activity;

import android.app.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectDataActivity_ViewBinder implements ViewBinder<SelectDataActivity> {
  @Override
  public Unbinder bind(Finder finder, SelectDataActivity target, Object source) {
    return new SelectDataActivity_ViewBinding(target, ((Activity) source).getWindow().getDecorView());
  }
}
