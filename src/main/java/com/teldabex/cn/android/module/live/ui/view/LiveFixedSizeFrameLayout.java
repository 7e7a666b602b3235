/*
 * Forces this FrameLayout to measure to the screen width and the available height, both read once
 * at construction, whatever size its parent or layout params ask for. onMeasure swaps both
 * incoming specs for EXACTLY specs of those sizes before passing them on, so children are laid out
 * inside that fixed box; with a 1080-pixel screen width the view measures 1080 wide even inside a
 * narrower parent.
 */
package com.teldabex.cn.android.module.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.teldabex.cn.android.utils.DisplayUtils;

/**
 * 固定大小的FrameLayout：宽为屏幕宽度，高为可用高度
 */
public class LiveFixedSizeFrameLayout extends FrameLayout {
    private int width;
    private int height;

    public LiveFixedSizeFrameLayout(Context context) {
        super(context);
        initSize(context);
    }

    public LiveFixedSizeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSize(context);
    }

    public LiveFixedSizeFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSize(context);
    }

    private void initSize(Context context) {
        width = DisplayUtils.getScreenWidth();
        height = DisplayUtils.getAvailableHeight(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
