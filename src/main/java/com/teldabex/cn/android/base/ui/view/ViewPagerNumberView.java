package com.teldabex.cn.android.base.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ViewPagerNumberView extends TextView {

    public ViewPagerNumberView(Context context) {
        super(context);
    }

    public ViewPagerNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
