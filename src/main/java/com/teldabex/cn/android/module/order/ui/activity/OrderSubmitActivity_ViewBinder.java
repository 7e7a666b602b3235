/*
 * Binds OrderSubmitActivity's views from the source activity's window decor view through its
 * ViewBinding; finder is not used.
 */
package com.teldabex.cn.android.module.order.ui.activity;

import android.app.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderSubmitActivity_ViewBinder implements ViewBinder<OrderSubmitActivity> {
  @Override
  public Unbinder bind(Finder finder, OrderSubmitActivity target, Object source) {
    return new OrderSubmitActivity_ViewBinding(target, ((Activity) source).getWindow().getDecorView());
  }
}
