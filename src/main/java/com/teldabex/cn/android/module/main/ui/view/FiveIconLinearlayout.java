/*
 * Sizes a row of icon cells from the width it is offered, scaling a 750-wide design where each
 * cell is 106 wide and 136 tall, split 106 on top and 30 below. On the first measure pass it
 * writes layout params into every child and into that child's first two children. It then measures
 * itself with the height derived from that first pass.
 */
package com.teldabex.cn.android.module.main.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * @Description:五图的父容器
 */
public class FiveIconLinearlayout extends LinearLayout {
    private int measureSpec;
    /**
     * Set after the first pass, so later passes skip resizing and reuse the stored height spec
     * even if the offered width changes.
     */
    private boolean measured = false;

    public FiveIconLinearlayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FiveIconLinearlayout(Context context) {
        this(context, null);
    }

    public FiveIconLinearlayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!measured) {
            int childCount = this.getChildCount();
            // For a 1080px width: height = 1080*136/750 = 195, item width = 152, top = 195*106/136
            // = 151, bottom = 44. Integer division truncates each step.
            int height = View.MeasureSpec.getSize(widthMeasureSpec) * 136 / 750;
            measureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.UNSPECIFIED);
            int itemWidth = View.MeasureSpec.getSize(widthMeasureSpec) * 106 / 750;
            int top_height = height * 106 / 136;
            int bottom_height = height - top_height;
            for (int i = 0; i < childCount; i++) {
                // Each child must be a ViewGroup with at least two children, otherwise the cast or
                // the grandchild lookups fail.
                ViewGroup viewGroup = (ViewGroup) this.getChildAt(i);
                ViewGroup.LayoutParams params = viewGroup.getLayoutParams();
                params.width = itemWidth;
                params.height = height;
                viewGroup.setLayoutParams(params);

                View top_view = viewGroup.getChildAt(0);
                View bottom_view = viewGroup.getChildAt(1);
                ViewGroup.LayoutParams top_params = top_view.getLayoutParams();
                top_params.height = top_height;
                top_params.width = itemWidth;
                top_view.setLayoutParams(top_params);

                ViewGroup.LayoutParams bottom_params = bottom_view.getLayoutParams();
                bottom_params.height = bottom_height;
                bottom_params.width = itemWidth;
                bottom_view.setLayoutParams(bottom_params);
            }

            measured = true;
        }

        super.onMeasure(widthMeasureSpec, measureSpec);
    }

}
