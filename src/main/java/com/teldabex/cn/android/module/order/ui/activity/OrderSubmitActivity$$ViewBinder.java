/*
 * Binds an order-submit screen's fields to views found by resource id in a source, and sends
 * clicks on six of those views to the target's OnClick. bind creates an InnerUnbinder whose
 * constructor does every lookup at once, so a required view that is missing makes the Finder fail
 * during binding rather than later. The caller keeps the returned Unbinder and calls unbind once.
 * That nulls the target's fields, detaches the six listeners and drops the target; a second call
 * throws.
 */
package com.teldabex.cn.android.module.order.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;

/**
 * T may be the activity or any subclass of it, so one binder serves both; the target's fields are
 * written directly and must not be private.
 */
public class OrderSubmitActivity$$ViewBinder<T extends com.teldabex.cn.android.module.order.ui.activity.OrderSubmitActivity>
        implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        // All binding work happens in the InnerUnbinder constructor, so the returned Unbinder
        // already holds the six click listeners.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends com.teldabex.cn.android.module.order.ui.activity.OrderSubmitActivity> implements Unbinder {
        /**
         * Each view field keeps one clickable view so unbind can remove its listener. unbind nulls
         * the target's fields before it removes the listeners, so these separate references are
         * what it uses.
         */
        private View view2131558705;

        private View view2131558704;

        private View view2131558715;

        private View view2131558700;

        private View view2131558713;

        private View view2131558714;

        /**
         * Non-null while bindings are live. unbind sets it to null last and tests it first, so it
         * also marks whether unbind has already run.
         */
        protected T target;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // Reused for each clickable view: the view is found, cast into the target field, saved
            // in its own field, and then given a listener.
            View view;
            target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
            target.orderScroll = finder.findRequiredViewAsType(source, R.id.orderScroll, "field 'orderScroll'", ScrollView.class);
            // The description string is only used in the Finder's error message when the id is not
            // found.
            view = finder.findRequiredView(source, R.id.addrInfoLayout, "field 'addrInfoLayout' and method 'OnClick'");
            target.addrInfoLayout = finder.castView(view, R.id.addrInfoLayout, "field 'addrInfoLayout'");
            view2131558705 = view;
            // A DebouncingOnClickListener ignores further clicks until it re-enables itself on the
            // next main-loop pass, so a quick double tap reaches OnClick only once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // All six listeners call the same OnClick, which tells them apart by the
                    // clicked view's id.
                    target.OnClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.hasNoAdress, "field 'hasNoAdress' and method 'OnClick'");
            target.hasNoAdress = finder.castView(view, R.id.hasNoAdress, "field 'hasNoAdress'");
            view2131558704 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.OnClick(p0);
                }
            });
            // Views without a click handler are found and cast in one call and are not kept
            // anywhere else.
            target.receiver = finder.findRequiredViewAsType(source, R.id.receiver, "field 'receiver'", TextView.class);
            target.telNum = finder.findRequiredViewAsType(source, R.id.telNum, "field 'telNum'", TextView.class);
            target.addrText = finder.findRequiredViewAsType(source, R.id.addrText, "field 'addrText'", TextView.class);
            target.shenfenzheng = finder.findRequiredViewAsType(source, R.id.shenfenzheng, "field 'shenfenzheng'", TextView.class);
            target.shenfenzhengimg = finder.findRequiredViewAsType(source, R.id.shenfenzhengimg, "field 'shenfenzhengimg'", ImageView.class);
            target.giftLl = finder.findRequiredViewAsType(source, R.id.gift_ll, "field 'giftLl'", LinearLayout.class);
            target.giftProductImgFiv = finder.findRequiredViewAsType(source, R.id.gift_product_img_fiv, "field 'giftProductImgFiv'", FrescoImageView.class);
            target.giftProductNameTv = finder.findRequiredViewAsType(source, R.id.gift_product_name_tv, "field 'giftProductNameTv'", TextView.class);
            target.giftProductOptionTv = finder.findRequiredViewAsType(source, R.id.gift_product_option_tv, "field 'giftProductOptionTv'", TextView.class);
            target.giftProductPriceTv = finder.findRequiredViewAsType(source, R.id.gift_product_price_tv, "field 'giftProductPriceTv'", TextView.class);
            target.giftProductNumTv = finder.findRequiredViewAsType(source, R.id.gift_product_num_tv, "field 'giftProductNumTv'", TextView.class);
            target.productListLl = finder.findRequiredViewAsType(source, R.id.product_list_ll, "field 'productListLl'", LinearLayout.class);
            target.cashCouponTv = finder.findRequiredViewAsType(source, R.id.cash_coupon_tv, "field 'cashCouponTv'", TextView.class);
            view = finder.findRequiredView(source, R.id.selectCuppon, "field 'selectCuppon' and method 'OnClick'");
            target.selectCuppon = finder.castView(view, R.id.selectCuppon, "field 'selectCuppon'");
            view2131558715 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.OnClick(p0);
                }
            });
            target.availableCouponCountTv = finder.findRequiredViewAsType(source, R.id.available_coupon_count_tv, "field 'availableCouponCountTv'", TextView.class);
            target.couponLabelTv = finder.findRequiredViewAsType(source, R.id.coupon_label_tv, "field 'couponLabelTv'", TextView.class);
            target.appLayout = finder.findRequiredViewAsType(source, R.id.appLayout, "field 'appLayout'", LinearLayout.class);
            target.appOnly = finder.findRequiredViewAsType(source, R.id.appOnly, "field 'appOnly'", TextView.class);
            target.cupponLayout = finder.findRequiredViewAsType(source, R.id.cupponLayout, "field 'cupponLayout'", LinearLayout.class);
            target.pointLayout = finder.findRequiredViewAsType(source, R.id.pointLayout, "field 'pointLayout'", LinearLayout.class);
            target.appDiscount = finder.findRequiredViewAsType(source, R.id.appDiscount, "field 'appDiscount'", TextView.class);
            target.shippingText = finder.findRequiredViewAsType(source, R.id.shippingText, "field 'shippingText'", TextView.class);
            target.cupponText = finder.findRequiredViewAsType(source, R.id.cupponText, "field 'cupponText'", TextView.class);
            target.pointText = finder.findRequiredViewAsType(source, R.id.pointText, "field 'pointText'", TextView.class);
            target.actionRl = finder.findRequiredViewAsType(source, R.id.action_rl, "field 'actionRl'", RelativeLayout.class);
            target.mTotalCostTv = finder.findRequiredViewAsType(source, R.id.total_cost_tv, "field 'mTotalCostTv'", TextView.class);
            // The pay button takes the same path as the other clickable views, and its click also
            // goes through OnClick.
            view = finder.findRequiredView(source, R.id.payBtn, "field 'payBtn' and method 'OnClick'");
            target.payBtn = finder.castView(view, R.id.payBtn, "field 'payBtn'");
            view2131558700 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.OnClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.rl_open, "field 'rlOpen' and method 'OnClick'");
            target.rlOpen = finder.castView(view, R.id.rl_open, "field 'rlOpen'");
            view2131558713 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.OnClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.rl_close, "field 'rlClose' and method 'OnClick'");
            target.rlClose = finder.castView(view, R.id.rl_close, "field 'rlClose'");
            view2131558714 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.OnClick(p0);
                }
            });
        }

        @Override public void unbind() {
            T target = this.target;
            // A second unbind fails loudly instead of silently doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Nulling every bound field lets the views be released even if the target object lives
            // on.
            target.titleBar = null;
            target.orderScroll = null;
            target.addrInfoLayout = null;
            target.hasNoAdress = null;
            target.receiver = null;
            target.telNum = null;
            target.addrText = null;
            target.shenfenzheng = null;
            target.shenfenzhengimg = null;
            target.giftLl = null;
            target.giftProductImgFiv = null;
            target.giftProductNameTv = null;
            target.giftProductOptionTv = null;
            target.giftProductPriceTv = null;
            target.giftProductNumTv = null;
            target.productListLl = null;
            target.cashCouponTv = null;
            target.selectCuppon = null;
            target.availableCouponCountTv = null;
            target.couponLabelTv = null;
            target.appLayout = null;
            target.appOnly = null;
            target.cupponLayout = null;
            target.pointLayout = null;
            target.appDiscount = null;
            target.shippingText = null;
            target.cupponText = null;
            target.pointText = null;
            target.actionRl = null;
            target.mTotalCostTv = null;
            target.payBtn = null;
            target.rlOpen = null;
            target.rlClose = null;

            // Listeners are removed through the saved references because the matching target
            // fields were nulled just above.
            view2131558705.setOnClickListener(null);
            view2131558705 = null;
            view2131558704.setOnClickListener(null);
            view2131558704 = null;
            view2131558715.setOnClickListener(null);
            view2131558715 = null;
            view2131558700.setOnClickListener(null);
            view2131558700 = null;
            view2131558713.setOnClickListener(null);
            view2131558713 = null;
            view2131558714.setOnClickListener(null);
            view2131558714 = null;

            // Cleared last, so the null check at the top only passes once.
            this.target = null;
        }
    }
}
