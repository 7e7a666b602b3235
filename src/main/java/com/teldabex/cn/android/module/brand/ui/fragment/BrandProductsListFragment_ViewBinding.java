/*
 * Attaches the product list fragment's RecyclerViewFinal, found by R.id.products_rv, when
 * constructed on the UI thread, and sets it back to null on unbind. A missing view or one of
 * another type fails construction; unbind clears its target first, so calling it twice throws
 * IllegalStateException.
 */
package com.teldabex.cn.android.module.brand.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.order.ui.view.refresh.RecyclerViewFinal;

public class BrandProductsListFragment_ViewBinding implements Unbinder {
  private BrandProductsListFragment target;

  @UiThread
  public BrandProductsListFragment_ViewBinding(BrandProductsListFragment target, View source) {
    this.target = target;

    target.productsRv = Utils.findRequiredViewAsType(source, R.id.products_rv, "field 'productsRv'", RecyclerViewFinal.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandProductsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productsRv = null;
  }
}
