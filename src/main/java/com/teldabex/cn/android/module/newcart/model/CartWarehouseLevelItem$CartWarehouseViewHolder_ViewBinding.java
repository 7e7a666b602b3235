/*
 * Binds the warehouse section holder's fields to views found by id in the section layout, and
 * clears them again on unbind. Every lookup is required and checked against the field's type. A
 * missing id, or a view of another type, fails at bind time, and the field is named through the
 * description string.
 */
package com.teldabex.cn.android.module.newcart.model;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;

public class CartWarehouseLevelItem$CartWarehouseViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind throws IllegalStateException.
   */
  private CartWarehouseLevelItem.CartWarehouseViewHolder target;

  @UiThread
  public CartWarehouseLevelItem$CartWarehouseViewHolder_ViewBinding(CartWarehouseLevelItem.CartWarehouseViewHolder target,
      View source) {
    this.target = target;

    target.warehouseTitleRl = Utils.findRequiredViewAsType(source, R.id.warehouse_title_rl, "field 'warehouseTitleRl'", RelativeLayout.class);
    target.warehouseCheckIv = Utils.findRequiredViewAsType(source, R.id.warehouse_check_iv, "field 'warehouseCheckIv'", ImageView.class);
    target.warehouseIconIv = Utils.findRequiredViewAsType(source, R.id.warehouse_icon_iv, "field 'warehouseIconIv'", ImageView.class);
    target.warehouseFavorableTv = Utils.findRequiredViewAsType(source, R.id.warehouse_favorable_tv, "field 'warehouseFavorableTv'", TextView.class);
    target.warehouseFavorableListLl = Utils.findRequiredViewAsType(source, R.id.warehouse_favorable_list_ll, "field 'warehouseFavorableListLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartWarehouseLevelItem.CartWarehouseViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the holder's references to the header's views.
    target.warehouseTitleRl = null;
    target.warehouseCheckIv = null;
    target.warehouseIconIv = null;
    target.warehouseFavorableTv = null;
    target.warehouseFavorableListLl = null;
  }
}
