/*
 * Butter Knife binder that casts the source to an Activity and returns a
 * FeedBackActivity_ViewBinding built on that window's decor view, which serves as the Unbinder.
 */
package com.teldabex.cn.android.module.setting.ui.activity;

import android.app.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FeedBackActivity_ViewBinder implements ViewBinder<FeedBackActivity> {
  @Override
  public Unbinder bind(Finder finder, FeedBackActivity target, Object source) {
    return new FeedBackActivity_ViewBinding(target, ((Activity) source).getWindow().getDecorView());
  }
}
