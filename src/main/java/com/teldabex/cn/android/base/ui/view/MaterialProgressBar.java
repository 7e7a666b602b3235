package com.teldabex.cn.android.base.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MaterialProgressBar extends View {

    public MaterialProgressBar(Context context) {
        super(context);
    }

    public MaterialProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
