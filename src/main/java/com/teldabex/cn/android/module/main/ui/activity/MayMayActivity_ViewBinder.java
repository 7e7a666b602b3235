/*
 * Butter Knife binder that, for an activity source, creates a MayMayActivity_ViewBinding rooted at
 * the activity window's decor view.
 */
package com.teldabex.cn.android.module.main.ui.activity;

import android.app.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MayMayActivity_ViewBinder implements ViewBinder<MayMayActivity> {
  @Override public Unbinder bind(Finder finder, MayMayActivity target, Object source) {
    return new MayMayActivity_ViewBinding(target, ((Activity) source).getWindow().getDecorView());
  }
}
