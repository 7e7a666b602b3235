package com.teldabex.cn.android.base.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ZoomTouchLoadingLayout extends FrameLayout {

    public ZoomTouchLoadingLayout(Context context) {
        super(context);
    }

    public ZoomTouchLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
