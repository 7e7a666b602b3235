/*
 * Connects a CartWarehouseFragment's view fields to the views in its layout through a ButterKnife
 * Finder, and can undo that later. bind does all of its work by building an InnerUnbinder, whose
 * constructor looks up each view by id, casts it to the field's type and stores it on the target.
 * The switch icon also gets a click listener that calls the target's onClick. unbind clears those
 * fields, removes the listener and drops the target, so calling it a second time throws
 * IllegalStateException.
 */
package com.teldabex.cn.android.module.cart.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teldabex.cn.android.R;

public class CartWarehouseFragment$$ViewBinder<T extends CartWarehouseFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Binding happens in the constructor, so the returned Unbinder is the only handle for undoing
    // it.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CartWarehouseFragment> implements Unbinder {
    protected T target;

    /**
     * Kept apart from the target's field so that unbind can still reach the view to remove its
     * listener.
     */
    private View switchIvView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.warehouseTitleRl = finder.findRequiredViewAsType(source, R.id.warehouse_title_rl, "field 'warehouseTitleRl'", RelativeLayout.class);
      target.warehouseAmountRl = finder.findRequiredViewAsType(source, R.id.warehouse_amount_rl, "field 'warehouseAmountRl'", RelativeLayout.class);
      target.warehouseIconIv = finder.findRequiredViewAsType(source, R.id.warehouse_icon_iv, "field 'warehouseIconIv'", ImageView.class);
      target.warehouseFavorableTv = finder.findRequiredViewAsType(source, R.id.warehouse_favorable_tv, "field 'warehouseFavorableTv'", TextView.class);
      // The raw View is fetched here because it is needed both for the cast below and for
      // attaching the listener. The description names both the field and the method bound to this
      // id.
      View view = finder.findRequiredView(source, R.id.warehouse_switch_iv, "field 'warehouseSwitchIv' and method 'onClick'");
      target.warehouseSwitchIv = finder.castView(view, R.id.warehouse_switch_iv, "field 'warehouseSwitchIv'");
      switchIvView = view;
      // ButterKnife's debouncing listener passes clicks to doClick while filtering out rapid
      // repeats.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick();
        }
      });
      target.warehouseTotalPriceTv = finder.findRequiredViewAsType(source, R.id.warehouse_total_price_tv, "field 'warehouseTotalPriceTv'", TextView.class);
      target.warehouseProductListll = finder.findRequiredViewAsType(source, R.id.warehouse_product_list_ll, "field 'warehouseProductListll'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran; this guard turns a second call into an explicit
      // error.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.warehouseTitleRl = null;
      target.warehouseAmountRl = null;
      target.warehouseIconIv = null;
      target.warehouseFavorableTv = null;
      target.warehouseSwitchIv = null;
      target.warehouseTotalPriceTv = null;
      target.warehouseProductListll = null;

      // The listener is removed before the stored view is dropped, so the view no longer holds the
      // fragment through the anonymous class.
      switchIvView.setOnClickListener(null);
      switchIvView = null;

      this.target = null;
    }
  }
}
