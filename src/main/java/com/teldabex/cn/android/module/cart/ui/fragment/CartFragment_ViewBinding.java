/*
 * Connects CartFragment to its inflated layout. The constructor finds each required view by id and
 * casts it into the matching field of the fragment. It also wires the checkout button, the edit
 * button and the select-all row to the fragment's onClick. The three clickable views are kept so
 * unbind can detach their listeners; unbind clears the fragment's view fields and may run only
 * once per binding.
 */
package com.teldabex.cn.android.module.cart.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;

public class CartFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private CartFragment target;

    /**
     * Views that carry click listeners, kept only so unbind can remove those listeners.
     */
    private View confirmOrderView;
    private View rightView;
    private View allCheckView;

    @UiThread
    public CartFragment_ViewBinding(final CartFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, naming the field, when the id is missing from the layout, and
        // castView throws when the view has another type. The layout and the field declarations
        // must therefore match.
        view = Utils.findRequiredView(source, R.id.cart_warehouse_local, "field 'cartWarehouseLocal'");
        target.cartWarehouseLocal = Utils.castView(view, R.id.cart_warehouse_local, "field 'cartWarehouseLocal'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.cart_warehouse_kr, "field 'cartWarehouseKr'");
        target.cartWarehouseKr = Utils.castView(view, R.id.cart_warehouse_kr, "field 'cartWarehouseKr'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.cart_warehouse_ftz, "field 'cartWarehouseFtz'");
        target.cartWarehouseFtz = Utils.castView(view, R.id.cart_warehouse_ftz, "field 'cartWarehouseFtz'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.cart_total_price_tv, "field 'cartTotalPriceTv'");
        target.cartTotalPriceTv = Utils.castView(view, R.id.cart_total_price_tv, "field 'cartTotalPriceTv'", TextView.class);
        // The description names both the field and the method because this view is stored in a
        // field and also routes clicks.
        view = Utils.findRequiredView(source, R.id.confirm_order_tv, "field 'confirmOrderTv' and method 'onClick'");
        target.confirmOrderTv = Utils.castView(view, R.id.confirm_order_tv, "field 'confirmOrderTv'", TextView.class);
        confirmOrderView = view;
        // DebouncingOnClickListener filters rapid repeat clicks before they reach onClick; the
        // fragment adds its own 500 ms timer check on top of that.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.cart_warehouse_ll, "field 'cartWarehouseLl'");
        target.cartWarehouseLl = Utils.castView(view, R.id.cart_warehouse_ll, "field 'cartWarehouseLl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.cart_warehouse_give, "field 'cartWarehouseGive'");
        target.cartWarehouseGive = Utils.castView(view, R.id.cart_warehouse_give, "field 'cartWarehouseGive'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.cart_invalid_fl, "field 'cartInvalidFl'");
        target.cartInvalidFl = Utils.castView(view, R.id.cart_invalid_fl, "field 'cartInvalidFl'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.center_tv, "field 'centerTv'");
        target.centerTv = Utils.castView(view, R.id.center_tv, "field 'centerTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv'");
        target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.right_tv, "field 'rightTv' and method 'onClick'");
        target.rightTv = Utils.castView(view, R.id.right_tv, "field 'rightTv'", TextView.class);
        rightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.goto_checkout_ll, "field 'gotoCheckoutLl'");
        target.gotoCheckoutLl = Utils.castView(view, R.id.goto_checkout_ll, "field 'gotoCheckoutLl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.cart_all_check_iv, "field 'cartAllCheckIv'");
        target.cartAllCheckIv = Utils.castView(view, R.id.cart_all_check_iv, "field 'cartAllCheckIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.total_price_prompt, "field 'totalPricePrompt'");
        target.totalPricePrompt = Utils.castView(view, R.id.total_price_prompt, "field 'totalPricePrompt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cart_freight_tips_tv, "field 'cartFreightTipsTv'");
        target.cartFreightTipsTv = Utils.castView(view, R.id.cart_freight_tips_tv, "field 'cartFreightTipsTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.buy_gift_rule_arr_tv, "field 'buyGiftRuleTv'");
        target.buyGiftRuleTv = Utils.castView(view, R.id.buy_gift_rule_arr_tv, "field 'buyGiftRuleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.buy_gift_rule_arr_ll, "field 'buyGiftRuleArrLl'");
        target.buyGiftRuleArrLl = Utils.castView(view, R.id.buy_gift_rule_arr_ll, "field 'buyGiftRuleArrLl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.cart_select_price_rl, "field 'cartSelectPriceRl'");
        target.cartSelectPriceRl = Utils.castView(view, R.id.cart_select_price_rl, "field 'cartSelectPriceRl'", RelativeLayout.class);
        // The select-all row is bound only for clicks; no field receives it.
        view = Utils.findRequiredView(source, R.id.cart_all_check_ll, "method 'onClick'");
        allCheckView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CartFragment target = this.target;
        // A second call throws, because target is already null by then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every view field set by the constructor is cleared here, so the fragment must not use
        // them after unbind.
        target.cartWarehouseLocal = null;
        target.cartWarehouseKr = null;
        target.cartWarehouseFtz = null;
        target.cartTotalPriceTv = null;
        target.confirmOrderTv = null;
        target.cartWarehouseLl = null;
        target.cartWarehouseGive = null;
        target.cartInvalidFl = null;
        target.centerTv = null;
        target.backIv = null;
        target.rightTv = null;
        target.gotoCheckoutLl = null;
        target.cartAllCheckIv = null;
        target.totalPricePrompt = null;
        target.cartFreightTipsTv = null;
        target.buyGiftRuleTv = null;
        target.buyGiftRuleArrLl = null;
        target.cartSelectPriceRl = null;

        // Removing the listeners releases the anonymous classes that hold a reference to the
        // fragment.
        confirmOrderView.setOnClickListener(null);
        confirmOrderView = null;
        rightView.setOnClickListener(null);
        rightView = null;
        allCheckView.setOnClickListener(null);
        allCheckView = null;
    }
}
