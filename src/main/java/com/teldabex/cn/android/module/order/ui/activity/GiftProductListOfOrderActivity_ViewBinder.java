/*
 * Binds GiftProductListOfOrderActivity's views by passing its window decor view to the matching
 * ViewBinding, returned as the Unbinder; finder is unused, and source must be an Activity.
 */
package com.teldabex.cn.android.module.order.ui.activity;

import android.app.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GiftProductListOfOrderActivity_ViewBinder implements ViewBinder<GiftProductListOfOrderActivity> {
  @Override
  public Unbinder bind(Finder finder, GiftProductListOfOrderActivity target, Object source) {
    return new GiftProductListOfOrderActivity_ViewBinding(target, ((Activity) source).getWindow().getDecorView());
  }
}
