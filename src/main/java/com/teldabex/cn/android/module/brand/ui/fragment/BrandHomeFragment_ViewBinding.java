/*
 * Looks up the brand home fragment's RecyclerViewFinal by R.id.recycler_view when constructed and
 * sets it back to null on unbind. Construction fails if the view is missing or of another type; a
 * second unbind throws IllegalStateException.
 */
package com.teldabex.cn.android.module.brand.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.order.ui.view.refresh.RecyclerViewFinal;

public class BrandHomeFragment_ViewBinding implements Unbinder {
  private BrandHomeFragment target;

  @UiThread
  public BrandHomeFragment_ViewBinding(BrandHomeFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerViewFinal.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
