package com.teldabex.cn.android.module.order.ui.view.refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class SwipeRefreshLayoutFinal extends SwipeRefreshLayout {

    public SwipeRefreshLayoutFinal(Context context) {
        super(context);
    }

    public SwipeRefreshLayoutFinal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
