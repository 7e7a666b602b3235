/*
 * Fixes this RelativeLayout's measured size to the screen width and available height captured in
 * initSize when it is constructed. onMeasure discards the parent's width and height specs and
 * measures with EXACTLY specs of those stored sizes, so layout params such as wrap_content have no
 * effect. The sizes are not read again if the screen changes afterwards.
 */
package com.teldabex.cn.android.module.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.teldabex.cn.android.utils.DisplayUtils;

public class LiveFixedSizeRelativeLayout extends RelativeLayout {

    private int width;
    private int height;

    public LiveFixedSizeRelativeLayout(Context context) {
        super(context);
        initSize(context);
    }

    public LiveFixedSizeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSize(context);
    }

    public LiveFixedSizeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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
