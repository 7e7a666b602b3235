package com.teldabex.cn.android.base.ui.view;

import android.content.Context;
import android.util.AttributeSet;

public class CommonTitleBar extends CommonTitleView {

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
