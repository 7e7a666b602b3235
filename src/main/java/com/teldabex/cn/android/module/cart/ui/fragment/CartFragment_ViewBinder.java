/*
 * ButterKnife ViewBinder for CartFragment. It ignores the Finder and returns a new
 * CartFragment_ViewBinding, built from the source cast to View, as the Unbinder.
 */
package com.teldabex.cn.android.module.cart.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CartFragment_ViewBinder implements ViewBinder<CartFragment> {
  @Override
  public Unbinder bind(Finder finder, CartFragment target, Object source) {
    return new CartFragment_ViewBinding(target, (View) source);
  }
}
