/*
 * Wires a CartWarehouseFragment's views to its fields and its click handling. The constructor
 * finds each required view under the given source and stores it on the target. It also attaches a
 * debouncing listener to the switch and check icons, and both listeners forward to target.onClick.
 * unbind reverses this: it nulls the target's view fields, detaches both listeners and drops the
 * target reference, so a second unbind call fails.
 */
package com.teldabex.cn.android.module.cart.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;

public class CartWarehouseFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind, and null after it; that null is how a repeated unbind is detected.
     */
    private CartWarehouseFragment target;

    /**
     * Kept apart from the target's field so unbind can still detach the click listener after that
     * field has been nulled.
     */
    private View warehouseSwitchIvView;

    private View warehouseCheckIvView;

    /**
     * Runs on the UI thread. Every lookup is a required one, so a layout missing any of these ids
     * makes the helper throw rather than leave a field null.
     */
    @UiThread
    public CartWarehouseFragment_ViewBinding(final CartWarehouseFragment target, View source) {
        this.target = target;

        View view;
        target.warehouseTitleRl = Utils.findRequiredViewAsType(source, R.id.warehouse_title_rl, "field 'warehouseTitleRl'", RelativeLayout.class);
        target.warehouseAmountRl = Utils.findRequiredViewAsType(source, R.id.warehouse_amount_rl, "field 'warehouseAmountRl'", RelativeLayout.class);
        target.warehouseIconIv = Utils.findRequiredViewAsType(source, R.id.warehouse_icon_iv, "field 'warehouseIconIv'", ImageView.class);
        target.warehouseFavorableTv = Utils.findRequiredViewAsType(source, R.id.warehouse_favorable_tv, "field 'warehouseFavorableTv'", TextView.class);
        // The switch icon needs both a field and a click handler, so it is found once as a plain
        // View, cast for the field, and reused for the listener.
        view = Utils.findRequiredView(source, R.id.warehouse_switch_iv, "field 'warehouseSwitchIv' and method 'onClick'");
        target.warehouseSwitchIv = Utils.castView(view, R.id.warehouse_switch_iv, "field 'warehouseSwitchIv'", ImageView.class);
        warehouseSwitchIvView = view;
        // Both clickable icons share target.onClick, which tells them apart by the View passed in.
        // The debouncing base class drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.warehouseTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.warehouse_total_price_tv, "field 'warehouseTotalPriceTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.warehouse_check_iv, "field 'warehouseCheckIv' and method 'onClick'");
        target.warehouseCheckIv = Utils.castView(view, R.id.warehouse_check_iv, "field 'warehouseCheckIv'", ImageView.class);
        warehouseCheckIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.warehouseProductListll = Utils.findRequiredViewAsType(source, R.id.warehouse_product_list_ll, "field 'warehouseProductListll'", LinearLayout.class);
        target.warehouseFavorableListll = Utils.findRequiredViewAsType(source, R.id.warehouse_favorable_list_ll, "field 'warehouseFavorableListll'", LinearLayout.class);
        // Bound as a plain View, so no cast is made.
        target.favorableLineView = Utils.findRequiredView(source, R.id.favorable_line_view, "field 'favorableLineView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CartWarehouseFragment target = this.target;
        // The target is cleared just below, so a second unbind finds null here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so the binding holds no reference to the fragment
        // once this call returns.
        this.target = null;

        target.warehouseTitleRl = null;
        target.warehouseAmountRl = null;
        target.warehouseIconIv = null;
        target.warehouseFavorableTv = null;
        target.warehouseSwitchIv = null;
        target.warehouseTotalPriceTv = null;
        target.warehouseCheckIv = null;
        target.warehouseProductListll = null;
        target.warehouseFavorableListll = null;
        target.favorableLineView = null;

        // Removing the listeners stops the retained views from calling back into the released
        // fragment.
        warehouseSwitchIvView.setOnClickListener(null);
        warehouseSwitchIvView = null;
        warehouseCheckIvView.setOnClickListener(null);
        warehouseCheckIvView = null;
    }
}
