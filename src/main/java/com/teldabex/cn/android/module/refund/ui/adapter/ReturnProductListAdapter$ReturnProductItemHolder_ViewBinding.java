/*
 * Fills the seven view fields of a return-list row holder from the row's view by resource id. The
 * holder calls this through ButterKnife.bind in its constructor, and each adapter bind then writes
 * into the fields set here. No click listeners are attached here; the adapter sets them itself on
 * every bind. unbind nulls the fields and throws if it is called twice.
 */
package com.teldabex.cn.android.module.refund.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.widget.ShapeTextView;

public class ReturnProductListAdapter$ReturnProductItemHolder_ViewBinding implements Unbinder {
  private ReturnProductListAdapter.ReturnProductItemHolder target;

  /**
   * Takes the row view directly rather than a window, because a holder has no activity of its own;
   * source is the item view passed to the holder.
   */
  @UiThread
  public ReturnProductListAdapter$ReturnProductItemHolder_ViewBinding(
      ReturnProductListAdapter.ReturnProductItemHolder target, View source) {
    this.target = target;

    // A missing id or wrong view type throws IllegalStateException naming the field, so a row
    // layout that lacks any of these views fails when the holder is created.
    target.mReturnProductNumberTv = Utils.findRequiredViewAsType(source, R.id.return_product_number_tv, "field 'mReturnProductNumberTv'", TextView.class);
    target.mReturnProductStatus = Utils.findRequiredViewAsType(source, R.id.return_product_status, "field 'mReturnProductStatus'", TextView.class);
    target.mProductImage = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'mProductImage'", FrescoImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'mPriceTv'", TextView.class);
    target.mProductCountTv = Utils.findRequiredViewAsType(source, R.id.product_count_tv, "field 'mProductCountTv'", TextView.class);
    target.mAddReturnExpress = Utils.findRequiredViewAsType(source, R.id.add_return_express, "field 'mAddReturnExpress'", ShapeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReturnProductListAdapter.ReturnProductItemHolder target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReturnProductNumberTv = null;
    target.mReturnProductStatus = null;
    target.mProductImage = null;
    target.mName = null;
    target.mPriceTv = null;
    target.mProductCountTv = null;
    target.mAddReturnExpress = null;
  }
}
