/*
 * A cart icon with a count badge, built in code, that opens the cart screen when tapped. On
 * construction it subscribes to CartCountBean events from RxEventBus, delivered on the main
 * thread, and each event updates the badge through setCartCount. The subscription is released when
 * the view is detached from the window.
 */
package com.teldabex.cn.android.base.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.cart.model.response.CartCountBean;
import com.teldabex.cn.android.module.cart.ui.activity.CartActivity;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.teldabex.cn.android.utils.StringUtils;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CartCountView extends RelativeLayout {

    private ImageView iconView;
    private TextView countView;
    private Subscription cartSubscription;

    public CartCountView(Context context) {
        this(context, null);
    }

    public CartCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                CartActivity.start(getContext());
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        iconView = new ImageView(getContext());
        iconView.setImageResource(R.mipmap.tab_cart_normal);
        // The id lets the badge place itself with RIGHT_OF and ABOVE relative to the icon.
        iconView.setId(R.id.title_cart_view);
        LayoutParams iconParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iconParams.addRule(CENTER_IN_PARENT);
        addView(iconView, iconParams);

        countView = new TextView(getContext());
        int size = DisplayUtils.dp2px(15.0f);
        LayoutParams countParams = new LayoutParams(size, size);
        countView.setTextSize(9);
        countView.setGravity(Gravity.CENTER);
        countView.setMaxLines(1);
        countView.setTextColor(Color.WHITE);
        countView.setBackgroundResource(R.drawable.common_circle_ff5073_15);
        // The negative margins pull the 15dp badge back over the icon's top-right corner,
        // overlapping it by 5dp sideways and 7dp vertically.
        countParams.bottomMargin = -DisplayUtils.dp2px(7.0f);
        countParams.leftMargin = -DisplayUtils.dp2px(5.0f);
        countParams.addRule(RIGHT_OF, R.id.title_cart_view);
        countParams.addRule(ABOVE, R.id.title_cart_view);
        addView(countView, countParams);
        // Hidden until a positive count arrives.
        countView.setVisibility(INVISIBLE);

        subscribeCartCount();
    }

    public void setCartIcon(int iconRes) {
        // A resource id of 0 is ignored and the current icon stays.
        if (iconRes != 0 && iconView != null) {
            iconView.setImageResource(iconRes);
        }
    }

    private void subscribeCartCount() {
        // Events are observed on the main thread, so setCartCount changes the views on the UI
        // thread.
        cartSubscription = RxEventBus.getInstance()
                .observe(CartCountBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CartCountBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throw new IllegalThreadStateException();
                    }

                    @Override
                    public void onNext(CartCountBean cartCountBean) {
                        updateCount(cartCountBean);
                    }

                    public void updateCount(CartCountBean cartCountBean) {
                        setCartCount(StringUtils.toInt(cartCountBean.getTotalQty()));
                    }
                });
    }

    public void setCartCount(int count) {
        if (count > 0) {
            countView.setVisibility(VISIBLE);
            // The badge shows at most two digits: 150 shows "99" and 42 shows "42"; zero or a
            // negative count hides the badge.
            countView.setText(count > 99 ? "99" : String.valueOf(count));
        } else {
            countView.setVisibility(INVISIBLE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the bus subscription once the view leaves the window.
        SubscriptionUtils.unsubscribeQuietly(cartSubscription);
    }
}
