/*
 * A vertical LinearLayout that reports each change of its own scroll offset, x and y, to an
 * optional OnScrollListener. Both constructors set vertical orientation after super, so it
 * overrides any orientation given in the layout.
 */
package com.teldabex.cn.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 顶部可滚走、导航栏吸顶的纵向布局, 滚动位置通过 OnScrollListener 告知标题栏
 */
public class StickyNavLayout extends LinearLayout {

    public interface OnScrollListener {
        void onScroll(int x, int y);
    }

    private OnScrollListener onScrollListener;

    public StickyNavLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            // Only the new offsets are passed on; the old ones are dropped.
            onScrollListener.onScroll(l, t);
        }
    }
}
