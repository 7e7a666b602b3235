package com.teldabex.cn.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class QuestionIconView extends FrameLayout {

    public QuestionIconView(Context context) {
        super(context);
    }

    public QuestionIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
