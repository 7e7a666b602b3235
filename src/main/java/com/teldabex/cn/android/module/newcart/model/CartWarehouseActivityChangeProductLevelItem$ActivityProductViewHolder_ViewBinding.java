/*
 * Wires the five views of a changed-product row into its view holder for ButterKnife, and releases
 * them again later. The constructor looks up each view by id inside the inflated row and stores
 * it, typed, in the matching holder field. unbind later clears those fields and drops the stored
 * holder, so the binding is meant to be used once, in that order.
 */
package com.teldabex.cn.android.module.newcart.model;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;

public class CartWarehouseActivityChangeProductLevelItem$ActivityProductViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind runs; a null value afterwards marks the binding as cleared.
   */
  private CartWarehouseActivityChangeProductLevelItem.ActivityProductViewHolder target;

  @UiThread
  public CartWarehouseActivityChangeProductLevelItem$ActivityProductViewHolder_ViewBinding(CartWarehouseActivityChangeProductLevelItem.ActivityProductViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: if the layout lacks this id, or the id holds a different view type,
    // ButterKnife fails here rather than leaving a null field.
    target.cartMallGiftContentRl = Utils.findRequiredViewAsType(source, R.id.cart_mall_gift_content_rl, "field 'cartMallGiftContentRl'", RelativeLayout.class);
    target.productIv = Utils.findRequiredViewAsType(source, R.id.product_iv, "field 'productIv'", FrescoImageView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.product_count_tv, "field 'countTv'", TextView.class);
    target.productDescTv = Utils.findRequiredViewAsType(source, R.id.product_desc_tv, "field 'productDescTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartWarehouseActivityChangeProductLevelItem.ActivityProductViewHolder target = this.target;
    // A second unbind call on the same binding ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cartMallGiftContentRl = null;
    target.productIv = null;
    target.priceTv = null;
    target.countTv = null;
    target.productDescTv = null;
  }
}
