/*
 * Binds OrderActivity's views from the source activity's window decor view through
 * OrderActivity_ViewBinding; the finder argument is ignored.
 */
package com.teldabex.cn.android.module.order.ui.activity;

import android.app.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderActivity_ViewBinder implements ViewBinder<OrderActivity> {
  @Override
  public Unbinder bind(Finder finder, OrderActivity target, Object source) {
    return new OrderActivity_ViewBinding(target, ((Activity) source).getWindow().getDecorView());
  }
}
