/*
 * Binds a ProductDetailActivity by building a ProductDetailActivity_ViewBinding against the
 * activity window's decor view and returning that binding as the Unbinder.
 */
package com.teldabex.cn.android.module.product.ui.activity;

import android.app.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductDetailActivity_ViewBinder implements ViewBinder<ProductDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, ProductDetailActivity target, Object source) {
    // The source must be an Activity, or the cast throws ClassCastException; the finder argument
    // is not used.
    com.teldabex.cn.android.module.product.ui.activity.ProductDetailActivity_ViewBinding clazzBinding = new com.teldabex.cn.android.module.product.ui.activity.ProductDetailActivity_ViewBinding(target, ((Activity) source).getWindow().getDecorView());
    return clazzBinding;
  }
}
