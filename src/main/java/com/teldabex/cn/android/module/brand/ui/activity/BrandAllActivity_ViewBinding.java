/*
 * Binds the category RecyclerView and the NoScrollViewPager of BrandAllActivity to its fields by
 * id, and sets them to null on unbind so the activity stops holding those views.
 */
package com.teldabex.cn.android.module.brand.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.brand.ui.view.NoScrollViewPager;

public class BrandAllActivity_ViewBinding implements Unbinder {
  private BrandAllActivity target;

  @UiThread
  public BrandAllActivity_ViewBinding(BrandAllActivity target) {
    // Uses the window's decor view as the search root, so the views are found only once the layout
    // is in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrandAllActivity_ViewBinding(BrandAllActivity target, View source) {
    this.target = target;

    target.categoryRv = Utils.findRequiredViewAsType(source, R.id.category_rv, "field 'categoryRv'", RecyclerView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandAllActivity target = this.target;
    // Target is cleared before the fields, so a repeated unbind throws here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryRv = null;
    target.viewpager = null;
  }
}
