/*
 * The first page for MultiScrollContainer. It is a ScrollView that forwards each scroll change to
 * an optional listener. As a MultiScrollChild, it answers whether it can still scroll in a given
 * direction and returns itself as the inner scroll view.
 */
package com.teldabex.cn.android.widget.multiscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The first page of MultiScrollContainer: a ScrollView that reports its scroll position.
 */
public class MultiScrollViewImpl extends ScrollView implements MultiScrollChild {

    private OnScrollListener onScrollListener;

    public MultiScrollViewImpl(Context context) {
        super(context);
    }

    public MultiScrollViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean isScrollable(int direction) {
        // A negative direction asks about scrolling up and a positive one about scrolling down.
        // The answer is false at the top for up and at the bottom for down.
        return canScrollVertically(direction);
    }

    @Override
    public android.view.View getInnerScrollView() {
        return this;
    }

    public interface OnScrollListener {
        void onScrollChanged(int l, int t, int old_l, int old_t);
    }
}
