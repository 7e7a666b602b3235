/*
 * Percent-based relative layout whose measured height follows its width. onMeasure replaces the
 * parent's height spec with one derived from the width.
 */
package com.teldabex.cn.android.module.main.ui.view;

import android.content.Context;
import android.support.percent.PercentRelativeLayout;
import android.util.AttributeSet;

public class UniqueFeaturePercentLayout extends PercentRelativeLayout {

    public UniqueFeaturePercentLayout(Context context) {
        super(context);
    }

    public UniqueFeaturePercentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UniqueFeaturePercentLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        // height keeps a 750:438 aspect ratio to the width
        int heightSpecSize = widthSpecSize * (438) / (750);
        // A width of 1080 gives 1080*438 = 473040, and 473040/750 = 630.72, which integer division
        // makes 630. Multiplying before dividing keeps that precision. UNSPECIFIED mode passes the
        // result as a hint rather than a hard limit.
        int measureSpecHeight = MeasureSpec.makeMeasureSpec(heightSpecSize, MeasureSpec.UNSPECIFIED);
        super.onMeasure(widthMeasureSpec, measureSpecHeight);
    }
}
