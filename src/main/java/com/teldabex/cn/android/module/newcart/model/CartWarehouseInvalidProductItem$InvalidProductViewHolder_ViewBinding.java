/*
 * Binds the product row holder's fields to views found by id in the row's inflated layout, and
 * releases them again on unbind. Each lookup is required and checked against the field's type. A
 * layout missing one of these ids, or holding a view of another type, fails at bind time with an
 * exception that names the field from the given description string.
 */
package com.teldabex.cn.android.module.newcart.model;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.module.product.ui.view.ProductArrivalNoticeView;

public class CartWarehouseInvalidProductItem$InvalidProductViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, and that null also marks the binding as already
   * cleared.
   */
  private CartWarehouseInvalidProductItem.InvalidProductViewHolder target;

  @UiThread
  public CartWarehouseInvalidProductItem$InvalidProductViewHolder_ViewBinding(CartWarehouseInvalidProductItem.InvalidProductViewHolder target,
      View source) {
    this.target = target;

    target.productIv = Utils.findRequiredViewAsType(source, R.id.product_iv, "field 'productIv'", FrescoImageView.class);
    target.stockStatusTv = Utils.findRequiredViewAsType(source, R.id.stock_status_tv, "field 'stockStatusTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
    target.productDescTv = Utils.findRequiredViewAsType(source, R.id.product_desc_tv, "field 'productDescTv'", TextView.class);
    target.optionTv = Utils.findRequiredViewAsType(source, R.id.option_tv, "field 'optionTv'", TextView.class);
    target.productArrivalNoticeView = Utils.findRequiredViewAsType(source, R.id.product_arrival_notice_view, "field 'productArrivalNoticeView'", ProductArrivalNoticeView.class);
    // Kept as a plain View with no cast, since only its visibility is changed.
    target.dividerLineView = Utils.findRequiredView(source, R.id.divider_line_view, "field 'dividerLineView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CartWarehouseInvalidProductItem.InvalidProductViewHolder target = this.target;
    // A second unbind call throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the holder's references to the row's views.
    target.productIv = null;
    target.stockStatusTv = null;
    target.priceTv = null;
    target.countTv = null;
    target.productDescTv = null;
    target.optionTv = null;
    target.productArrivalNoticeView = null;
    target.dividerLineView = null;
  }
}
