/*
 * A SwipeRefreshLayout whose spinner uses the app's main color for all four scheme colors; the
 * one-argument constructor delegates, so both constructors set it.
 */
package com.teldabex.cn.android.base.ui.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.teldabex.cn.android.R;

public class BaseSwipeRefreshLayout extends SwipeRefreshLayout {
    public BaseSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initColorScheme();
    }

    public BaseSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    private void initColorScheme() {
        int color = getResources().getColor(R.color.teldabex_color_main);
        setColorSchemeColors(color, color, color, color);
    }
}
