/*
 * Fills the two price TextViews of a CartWarehousePriceLevelItem.PriceViewHolder from its view
 * tree and clears them again in unbind. The constructor must run before unbind, and unbind may
 * succeed only once per binding object.
 */
package com.teldabex.cn.android.module.newcart.model;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;

public class CartWarehousePriceLevelItem$PriceViewHolder_ViewBinding implements Unbinder {
  private CartWarehousePriceLevelItem.PriceViewHolder target;

  @UiThread
  public CartWarehousePriceLevelItem$PriceViewHolder_ViewBinding(
      CartWarehousePriceLevelItem.PriceViewHolder target, View source) {
    this.target = target;

    target.warehouseTotalFavourableTv = Utils.findRequiredViewAsType(source, R.id.warehouse_total_favourable_tv, "field 'warehouseTotalFavourableTv'", TextView.class);
    target.warehouseTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.warehouse_total_price_tv, "field 'warehouseTotalPriceTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartWarehousePriceLevelItem.PriceViewHolder target = this.target;
    // A second unbind finds target already null and throws, so the holder's fields are cleared at
    // most once by this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.warehouseTotalFavourableTv = null;
    target.warehouseTotalPriceTv = null;
  }
}
