/*
 * Binds the spec text view and the spec container of a ProductDetailSpecsView by looking up their
 * ids in a source view, and clears both again on unbind. The one-argument constructor uses the
 * target as its own source, so the layout must already be inflated into it.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;

public class ProductDetailSpecsView_ViewBinding implements Unbinder {
  private ProductDetailSpecsView target;

  @UiThread
  public ProductDetailSpecsView_ViewBinding(ProductDetailSpecsView target) {
    this(target, target);
  }

  @UiThread
  public ProductDetailSpecsView_ViewBinding(ProductDetailSpecsView target, View source) {
    this.target = target;

    target.specTv = Utils.findRequiredViewAsType(source, R.id.spec_tv, "field 'specTv'", TextView.class);
    target.specsFl = Utils.findRequiredViewAsType(source, R.id.specs_fl, "field 'specsFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailSpecsView target = this.target;
    // A second unbind finds target null and throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.specTv = null;
    target.specsFl = null;
  }
}
