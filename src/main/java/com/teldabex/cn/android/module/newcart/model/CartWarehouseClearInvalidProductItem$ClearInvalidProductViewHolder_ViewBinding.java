/*
 * Binds the single clear-invalid TextView of a
 * CartWarehouseClearInvalidProductItem.ClearInvalidProductViewHolder by id and sets it back to
 * null in unbind(). The lookup throws if the layout lacks clean_invalid_tv as a TextView, and
 * unbind() throws if it is called twice.
 */
package com.teldabex.cn.android.module.newcart.model;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;

public class CartWarehouseClearInvalidProductItem$ClearInvalidProductViewHolder_ViewBinding implements Unbinder {
  private CartWarehouseClearInvalidProductItem.ClearInvalidProductViewHolder target;

  @UiThread
  public CartWarehouseClearInvalidProductItem$ClearInvalidProductViewHolder_ViewBinding(CartWarehouseClearInvalidProductItem.ClearInvalidProductViewHolder target,
      View source) {
    this.target = target;

    target.cleanInvalidTv = Utils.findRequiredViewAsType(source, R.id.clean_invalid_tv, "field 'cleanInvalidTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartWarehouseClearInvalidProductItem.ClearInvalidProductViewHolder target = this.target;
    // A null target means this binding has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cleanInvalidTv = null;
  }
}
