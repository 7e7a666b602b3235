/*
 * Binds TrackActivity's views from the source activity's window decor view through
 * TrackActivity_ViewBinding; finder is not used.
 */
package com.teldabex.cn.android.module.order.ui.activity;

import android.app.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrackActivity_ViewBinder implements ViewBinder<TrackActivity> {
  @Override
  public Unbinder bind(Finder finder, TrackActivity target, Object source) {
    return new TrackActivity_ViewBinding(target, ((Activity) source).getWindow().getDecorView());
  }
}
