/*
 * Connects the tip and buy TextViews of ProductDetailBottomPresaleView to their layout ids, and
 * clears both fields again on unbind.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;

public class ProductDetailBottomPresaleView_ViewBinding implements Unbinder {
  private ProductDetailBottomPresaleView target;

  @UiThread
  public ProductDetailBottomPresaleView_ViewBinding(ProductDetailBottomPresaleView target) {
    // The target also serves as the root view that is searched for the ids.
    this(target, target);
  }

  @UiThread
  public ProductDetailBottomPresaleView_ViewBinding(ProductDetailBottomPresaleView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView; the quoted
    // field name appears in that error.
    target.presaleLeftTips = Utils.findRequiredViewAsType(source, R.id.presale_left_tips, "field 'presaleLeftTips'", TextView.class);
    target.presaleRightBuy = Utils.findRequiredViewAsType(source, R.id.presale_right_buy, "field 'presaleRightBuy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailBottomPresaleView target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.presaleLeftTips = null;
    target.presaleRightBuy = null;
  }
}
