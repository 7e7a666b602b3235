package com.teldabex.cn.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class SlidingTabLayoutPlus extends HorizontalScrollView {

    public SlidingTabLayoutPlus(Context context) {
        super(context);
    }

    public SlidingTabLayoutPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
