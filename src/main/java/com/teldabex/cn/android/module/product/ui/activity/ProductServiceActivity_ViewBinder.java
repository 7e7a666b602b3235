/*
 * Binds a ProductServiceActivity by building a ProductServiceActivity_ViewBinding against the
 * activity window's decor view and returning that binding as the Unbinder.
 */
package com.teldabex.cn.android.module.product.ui.activity;

import android.app.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductServiceActivity_ViewBinder implements ViewBinder<ProductServiceActivity> {
  @Override
  public Unbinder bind(Finder finder, ProductServiceActivity target, Object source) {
    // The source must be an Activity, or the cast throws ClassCastException; the finder argument
    // is not used.
    com.teldabex.cn.android.module.product.ui.activity.ProductServiceActivity_ViewBinding clazzBinding = new com.teldabex.cn.android.module.product.ui.activity.ProductServiceActivity_ViewBinding(target, ((Activity) source).getWindow().getDecorView());
    return clazzBinding;
  }
}
