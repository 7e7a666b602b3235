/*
 * Binds OrderDetailActivity's views from the source activity's window decor view through its
 * ViewBinding; finder is not used.
 */
package com.teldabex.cn.android.module.order.ui.activity;

import android.app.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderDetailActivity_ViewBinder implements ViewBinder<OrderDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, OrderDetailActivity target, Object source) {
    return new OrderDetailActivity_ViewBinding(target, ((Activity) source).getWindow().getDecorView());
  }
}
