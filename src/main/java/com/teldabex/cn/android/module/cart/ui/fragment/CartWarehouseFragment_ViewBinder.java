/*
 * ButterKnife ViewBinder for CartWarehouseFragment. It ignores the Finder and returns a new
 * CartWarehouseFragment_ViewBinding, built from the source cast to View, as the Unbinder that
 * later releases the bindings.
 */
package com.teldabex.cn.android.module.cart.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CartWarehouseFragment_ViewBinder implements ViewBinder<CartWarehouseFragment> {
  @Override
  public Unbinder bind(Finder finder, CartWarehouseFragment target, Object source) {
    return new CartWarehouseFragment_ViewBinding(target, (View) source);
  }
}
