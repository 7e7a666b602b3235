/*
 * Butter Knife binder for SplashActivity. It treats the source as an Activity, uses that activity
 * window's decor view as the root, and returns the SplashActivity_ViewBinding built on that root
 * as the Unbinder.
 */
package com.teldabex.cn.android.module.splash.ui;

import android.app.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SplashActivity_ViewBinder implements ViewBinder<SplashActivity> {
  @Override
  public Unbinder bind(Finder finder, SplashActivity target, Object source) {
    return new SplashActivity_ViewBinding(target, ((Activity) source).getWindow().getDecorView());
  }
}
