/*
 * Binds a MeCoinActivity by passing it and the decor view of the source's window to its binding,
 * so source must be an Activity.
 */
package com.teldabex.cn.android.module.coupon.ui.activity;

import android.app.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MeCoinActivity_ViewBinder implements ViewBinder<MeCoinActivity> {
  @Override public Unbinder bind(Finder finder, MeCoinActivity target, Object source) {
    return new MeCoinActivity_ViewBinding(target, ((Activity) source).getWindow().getDecorView());
  }
}
