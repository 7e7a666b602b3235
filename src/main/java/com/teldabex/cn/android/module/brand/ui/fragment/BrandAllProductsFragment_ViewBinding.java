/*
 * Assigns BrandAllProductsFragment's category RecyclerView and NoScrollViewPager from the
 * fragment's inflated layout, and sets them to null on unbind. There is no window-based
 * constructor, so the caller must pass the inflated layout root as the source.
 */
package com.teldabex.cn.android.module.brand.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.brand.ui.view.NoScrollViewPager;

public class BrandAllProductsFragment_ViewBinding implements Unbinder {
  private BrandAllProductsFragment target;

  @UiThread
  public BrandAllProductsFragment_ViewBinding(BrandAllProductsFragment target, View source) {
    this.target = target;

    target.categoryRv = Utils.findRequiredViewAsType(source, R.id.category_rv, "field 'categoryRv'", RecyclerView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandAllProductsFragment target = this.target;
    // The check runs before target is cleared, so only the first unbind succeeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryRv = null;
    target.viewpager = null;
  }
}
