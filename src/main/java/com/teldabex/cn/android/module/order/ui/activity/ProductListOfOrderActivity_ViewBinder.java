/*
 * Binds ProductListOfOrderActivity's views by passing the activity's window decor view to its
 * ViewBinding; the finder is unused, and source must be an Activity.
 */
package com.teldabex.cn.android.module.order.ui.activity;

import android.app.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductListOfOrderActivity_ViewBinder implements ViewBinder<ProductListOfOrderActivity> {
  @Override
  public Unbinder bind(Finder finder, ProductListOfOrderActivity target, Object source) {
    return new ProductListOfOrderActivity_ViewBinding(target, ((Activity) source).getWindow().getDecorView());
  }
}
