/*
 * Connects the order-detail screen's fields to its layout views and sends the clicks of six of
 * those views to the screen's onClick. bind() hands the work to InnerUnbinder. Its constructor
 * looks up every view in source through the Finder and stores it in the matching field of target.
 * For each clickable view it also keeps the view in its own field and attaches a debouncing
 * listener. unbind() reverses all of this: it nulls the target's fields, detaches the listeners
 * from the kept views and drops target, so it can run only once per bind.
 */
package com.teldabex.cn.android.module.order.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.widget.ShapeTextView;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ViewBinder<T> {
    /**
     * source is passed unchanged to every Finder lookup, and the returned Unbinder is the only
     * handle for undoing what this call set up.
     */
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Holds the target and the six clickable views between bind and unbind; a null target marks a
     * binder that has already been cleared.
     */
    protected static class InnerUnbinder<T extends OrderDetailActivity> implements Unbinder {
        protected T target;

        /**
         * Kept so unbind() can detach the listener; each of the six view fields pairs with one
         * setOnClickListener call in the constructor.
         */
        private View view2131559254;

        private View view2131559256;

        private View view2131558761;

        private View view2131558928;

        private View view2131558967;

        private View view2131559235;

        /**
         * Lookups run in the written order and each one is required: if the Finder cannot find a
         * view or cast it to the field's type, it throws, and fields assigned before that point
         * stay set on target.
         */
        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // Reused for each clickable view, holding it across the lookup, the cast into the
            // field and the listener call.
            View view;
            target.orderWarehouseLl = finder.findRequiredViewAsType(source, R.id.order_warehouse_ll, "field 'orderWarehouseLl'", LinearLayout.class);
            target.userNameTv = finder.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
            target.phoneNumberTv = finder.findRequiredViewAsType(source, R.id.phone_number_tv, "field 'phoneNumberTv'", TextView.class);
            target.orderAddressTv = finder.findRequiredViewAsType(source, R.id.order_address_tv, "field 'orderAddressTv'", TextView.class);
            target.idNumberTv = finder.findRequiredViewAsType(source, R.id.id_number_tv, "field 'idNumberTv'", TextView.class);
            target.favorableTv = finder.findRequiredViewAsType(source, R.id.favorable_tv, "field 'favorableTv'", TextView.class);
            target.couponTv = finder.findRequiredViewAsType(source, R.id.coupon_tv, "field 'couponTv'", TextView.class);
            target.cashCouponTv = finder.findRequiredViewAsType(source, R.id.cash_coupon_tv, "field 'cashCouponTv'", TextView.class);
            target.freightTv = finder.findRequiredViewAsType(source, R.id.freight_tv, "field 'freightTv'", TextView.class);
            target.priceTotalTv = finder.findRequiredViewAsType(source, R.id.price_total_tv, "field 'priceTotalTv'", TextView.class);
            target.totalNumTv = finder.findRequiredViewAsType(source, R.id.total_num_tv, "field 'totalNumTv'", TextView.class);
            target.favorableLl = finder.findRequiredViewAsType(source, R.id.favorable_ll, "field 'favorableLl'", LinearLayout.class);
            target.couponLl = finder.findRequiredViewAsType(source, R.id.coupon_ll, "field 'couponLl'", LinearLayout.class);
            target.cashCouponLl = finder.findRequiredViewAsType(source, R.id.cash_coupon_ll, "field 'cashCouponLl'", LinearLayout.class);
            target.freightLl = finder.findRequiredViewAsType(source, R.id.freight_ll, "field 'freightLl'", LinearLayout.class);
            target.priceTotalLl = finder.findRequiredViewAsType(source, R.id.price_total_ll, "field 'priceTotalLl'", LinearLayout.class);
            // Clickable views are first found untyped so the same reference can be kept for unbind
            // before the cast; the description names both the field and the method, so a missing
            // view reports both.
            view = finder.findRequiredView(source, R.id.status_close_buy_again_tv, "field 'statusCloseBuyAgainTv' and method 'onClick'");
            target.statusCloseBuyAgainTv = (ShapeTextView) finder.castView(view, R.id.status_close_buy_again_tv, "field 'statusCloseBuyAgainTv'");
            view2131559254 = view;
            // DebouncingOnClickListener drops further clicks until the main thread runs the
            // re-enable it posts after one, so a quick double tap calls target.onClick once; every
            // listener passes the tapped view on so onClick can switch on its id.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.buy_again_tv, "field 'buyAgainTv' and method 'onClick'");
            target.buyAgainTv = (ShapeTextView) finder.castView(view, R.id.buy_again_tv, "field 'buyAgainTv'");
            view2131559256 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.comment_tv, "field 'commentTv' and method 'onClick'");
            target.commentTv = (ShapeTextView) finder.castView(view, R.id.comment_tv, "field 'commentTv'");
            view2131558761 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.oprationLl = finder.findRequiredViewAsType(source, R.id.operation_ll, "field 'oprationLl'", LinearLayout.class);
            target.totalPricePrompt = finder.findRequiredViewAsType(source, R.id.total_price_prompt, "field 'totalPricePrompt'", TextView.class);
            target.orderTotalPriceTv = finder.findRequiredViewAsType(source, R.id.order_total_price_tv, "field 'orderTotalPriceTv'", TextView.class);
            view = finder.findRequiredView(source, R.id.confirm_order_tv, "field 'confirmOrderTv' and method 'onClick'");
            target.confirmOrderTv = (TextView) finder.castView(view, R.id.confirm_order_tv, "field 'confirmOrderTv'");
            view2131558928 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.statusPaidLl = finder.findRequiredViewAsType(source, R.id.status_paid_ll, "field 'statusPaidLl'", LinearLayout.class);
            target.orderShippingAmountTv = finder.findRequiredViewAsType(source, R.id.order_shipping_amount_tv, "field 'orderShippingAmountTv'", TextView.class);
            target.centerTv = finder.findRequiredViewAsType(source, R.id.center_tv, "field 'centerTv'", TextView.class);
            // A tap on right_tv also goes to onClick, where it shares the cancel-order branch with
            // cancel_order_tv.
            view = finder.findRequiredView(source, R.id.right_tv, "field 'rightTv' and method 'onClick'");
            target.rightTv = (TextView) finder.castView(view, R.id.right_tv, "field 'rightTv'");
            view2131558967 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.orderInfoGroup = finder.findRequiredViewAsType(source, R.id.order_info_group, "field 'orderInfoGroup'", LinearLayout.class);
            target.addressLl = finder.findRequiredViewAsType(source, R.id.address_ll, "field 'addressLl'", RelativeLayout.class);
            target.orderDetailOperationFl = finder.findRequiredViewAsType(source, R.id.order_detail_operation_fl, "field 'orderDetailOperationFl'", FrameLayout.class);
            target.orderDetailAmountLl = finder.findRequiredViewAsType(source, R.id.order_detail_amount_ll, "field 'orderDetailAmountLl'", LinearLayout.class);
            view = finder.findRequiredView(source, R.id.share_red_packets_iv, "field 'shareRedPacketsIv' and method 'onClick'");
            target.shareRedPacketsIv = (ImageView) finder.castView(view, R.id.share_red_packets_iv, "field 'shareRedPacketsIv'");
            view2131559235 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }

        /**
         * Must be called at most once after bind; a second call finds target null and throws
         * IllegalStateException instead of doing nothing.
         */
        @Override public void unbind() {
            // Read into a local so the null check and all the field writes below use the same
            // reference.
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // After this point target must not use these fields; each becomes null.
            target.orderWarehouseLl = null;
            target.userNameTv = null;
            target.phoneNumberTv = null;
            target.orderAddressTv = null;
            target.idNumberTv = null;
            target.favorableTv = null;
            target.couponTv = null;
            target.cashCouponTv = null;
            target.freightTv = null;
            target.priceTotalTv = null;
            target.totalNumTv = null;
            target.favorableLl = null;
            target.couponLl = null;
            target.cashCouponLl = null;
            target.freightLl = null;
            target.priceTotalLl = null;
            target.statusCloseBuyAgainTv = null;
            target.buyAgainTv = null;
            target.commentTv = null;
            target.oprationLl = null;
            target.totalPricePrompt = null;
            target.orderTotalPriceTv = null;
            target.confirmOrderTv = null;
            target.statusPaidLl = null;
            target.orderShippingAmountTv = null;
            target.centerTv = null;
            target.rightTv = null;
            target.orderInfoGroup = null;
            target.addressLl = null;
            target.orderDetailOperationFl = null;
            target.orderDetailAmountLl = null;
            target.shareRedPacketsIv = null;

            // Each listener is cleared before its view reference is dropped, because the view
            // still holds the listener and the listener holds target.
            view2131559254.setOnClickListener(null);
            view2131559254 = null;
            view2131559256.setOnClickListener(null);
            view2131559256 = null;
            view2131558761.setOnClickListener(null);
            view2131558761 = null;
            view2131558928.setOnClickListener(null);
            view2131558928 = null;
            view2131558967.setOnClickListener(null);
            view2131558967 = null;
            view2131559235.setOnClickListener(null);
            view2131559235 = null;

            // Cleared last so that a second unbind() fails the check at the top.
            this.target = null;
        }
    }
}
