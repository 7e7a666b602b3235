/*
 * Binds fourteen views of BrandCategoryFragment from its layout: a brand ad image, a "to all" text
 * view, and four product slots numbered 0 to 3. Each slot is made of an image, a price text and a
 * container. Each lookup throws if its id is absent or the view has another type, so the layout
 * must contain every one of them. None of these views gets a listener, so unbind only sets the
 * fourteen fields to null.
 */
package com.teldabex.cn.android.module.brand.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.widget.ShapeTextView;

public class BrandCategoryFragment_ViewBinding implements Unbinder {
  private BrandCategoryFragment target;

  @UiThread
  public BrandCategoryFragment_ViewBinding(BrandCategoryFragment target, View source) {
    this.target = target;

    target.brandAdFiv = Utils.findRequiredViewAsType(source, R.id.brand_ad_fiv, "field 'brandAdFiv'", FrescoImageView.class);
    target.toAllTv = Utils.findRequiredViewAsType(source, R.id.to_all_tv, "field 'toAllTv'", ShapeTextView.class);
    // Each slot follows the same image, price and container pattern, and a slot's three ids share
    // its number, for example product0_fiv, product0_price_tv and product0_fl.
    target.product0Fiv = Utils.findRequiredViewAsType(source, R.id.product0_fiv, "field 'product0Fiv'", FrescoImageView.class);
    target.product0PriceTv = Utils.findRequiredViewAsType(source, R.id.product0_price_tv, "field 'product0PriceTv'", TextView.class);
    target.product0Fl = Utils.findRequiredViewAsType(source, R.id.product0_fl, "field 'product0Fl'", FrameLayout.class);
    target.product1Fiv = Utils.findRequiredViewAsType(source, R.id.product1_fiv, "field 'product1Fiv'", FrescoImageView.class);
    target.product1PriceTv = Utils.findRequiredViewAsType(source, R.id.product1_price_tv, "field 'product1PriceTv'", TextView.class);
    target.product1Fl = Utils.findRequiredViewAsType(source, R.id.product1_fl, "field 'product1Fl'", FrameLayout.class);
    // Slot 2 binds its price before its image. The order of lookups has no effect, because each
    // one writes a separate field.
    target.product2PriceTv = Utils.findRequiredViewAsType(source, R.id.product2_price_tv, "field 'product2PriceTv'", TextView.class);
    target.product2Fiv = Utils.findRequiredViewAsType(source, R.id.product2_fiv, "field 'product2Fiv'", FrescoImageView.class);
    target.product2Fl = Utils.findRequiredViewAsType(source, R.id.product2_fl, "field 'product2Fl'", FrameLayout.class);
    target.product3Fiv = Utils.findRequiredViewAsType(source, R.id.product3_fiv, "field 'product3Fiv'", FrescoImageView.class);
    target.product3PriceTv = Utils.findRequiredViewAsType(source, R.id.product3_price_tv, "field 'product3PriceTv'", TextView.class);
    target.product3Fl = Utils.findRequiredViewAsType(source, R.id.product3_fl, "field 'product3Fl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandCategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first means a second unbind fails at the check above.
    this.target = null;

    target.brandAdFiv = null;
    target.toAllTv = null;
    target.product0Fiv = null;
    target.product0PriceTv = null;
    target.product0Fl = null;
    target.product1Fiv = null;
    target.product1PriceTv = null;
    target.product1Fl = null;
    target.product2PriceTv = null;
    target.product2Fiv = null;
    target.product2Fl = null;
    target.product3Fiv = null;
    target.product3PriceTv = null;
    target.product3Fl = null;
  }
}
