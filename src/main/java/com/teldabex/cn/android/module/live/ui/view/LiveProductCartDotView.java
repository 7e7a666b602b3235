/*
 * A cart badge that inflates its own layout and toggles a single image between VISIBLE and GONE
 * through show and hide.
 */
package com.teldabex.cn.android.module.live.ui.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.teldabex.cn.android.R;

/**
 * des:商品红点
 */

public class LiveProductCartDotView extends FrameLayout {

    private ImageView dotImage;

    public LiveProductCartDotView(@NonNull Context context) {
        this(context, null);
    }

    public LiveProductCartDotView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveProductCartDotView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attachToRoot true the inflater returns this view, so the lookup below searches the
        // inflated children.
        View contentView = LayoutInflater.from(context).inflate(R.layout.live_product_cart_dot_layout, this, true);
        dotImage = (ImageView) contentView.findViewById(R.id.new_msg_tip_iv);
    }

    public void show() {
        dotImage.setVisibility(VISIBLE);
    }

    public void hide() {
        dotImage.setVisibility(GONE);
    }
}
