/*
 * Binds the four ShapeTextView label chips and their container row of a ProductDetailTagView by
 * id, and sets them back to null on unbind. Each lookup throws when the id is missing or the view
 * has another type, and the message names the field.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.widget.ShapeTextView;

public class ProductDetailTagView_ViewBinding implements Unbinder {
  private ProductDetailTagView target;

  @UiThread
  public ProductDetailTagView_ViewBinding(ProductDetailTagView target) {
    // Uses the target as its own source, so the tag layout must already be inflated into the view,
    // as initView does before calling ButterKnife.bind.
    this(target, target);
  }

  @UiThread
  public ProductDetailTagView_ViewBinding(ProductDetailTagView target, View source) {
    this.target = target;

    target.tagTv1 = Utils.findRequiredViewAsType(source, R.id.tag_tv1, "field 'tagTv1'", ShapeTextView.class);
    target.tagTv2 = Utils.findRequiredViewAsType(source, R.id.tag_tv2, "field 'tagTv2'", ShapeTextView.class);
    target.tagTv3 = Utils.findRequiredViewAsType(source, R.id.tag_tv3, "field 'tagTv3'", ShapeTextView.class);
    target.tagTv4 = Utils.findRequiredViewAsType(source, R.id.tag_tv4, "field 'tagTv4'", ShapeTextView.class);
    target.productTagLl = Utils.findRequiredViewAsType(source, R.id.product_tag_ll, "field 'productTagLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailTagView target = this.target;
    // Throwing on a second unbind means each binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagTv1 = null;
    target.tagTv2 = null;
    target.tagTv3 = null;
    target.tagTv4 = null;
    target.productTagLl = null;
  }
}
