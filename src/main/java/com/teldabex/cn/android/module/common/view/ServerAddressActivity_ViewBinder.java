/*
 * Butter Knife ViewBinder for ServerAddressActivity: bind casts the source to an Activity and
 * returns a ServerAddressActivity_ViewBinding built on its window decor view.
 */
package com.teldabex.cn.android.module.common.view;

import android.app.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ServerAddressActivity_ViewBinder implements ViewBinder<ServerAddressActivity> {
  @Override public Unbinder bind(Finder finder, ServerAddressActivity target, Object source) {
    return new ServerAddressActivity_ViewBinding(target, ((Activity) source).getWindow().getDecorView());
  }
}
