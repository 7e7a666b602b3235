/*
 * Binds OrderCategoryActivity by giving the finder and raw source to
 * OrderCategoryActivity_ViewBinding, which looks up each view itself.
 */
package com.teldabex.cn.android.module.order.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderCategoryActivity_ViewBinder implements ViewBinder<OrderCategoryActivity> {
  @Override
  public Unbinder bind(Finder finder, OrderCategoryActivity target, Object source) {
    return new OrderCategoryActivity_ViewBinding<>(target, finder, source);
  }
}
