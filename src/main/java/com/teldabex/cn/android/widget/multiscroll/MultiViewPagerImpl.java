package com.teldabex.cn.android.widget.multiscroll;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ViewPager inside a MultiScrollContainer page: each of its pages holds a scrolling view under
 * one id (setInnerScrollResId); the container asks that view whether it can still scroll.
 */
public class MultiViewPagerImpl extends ViewPager {

    private int innerScrollResId;

    private View innerScrollView;

    public MultiViewPagerImpl(Context context) {
        super(context);
    }

    public MultiViewPagerImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInnerScrollResId(int innerScrollResId) {
        this.innerScrollResId = innerScrollResId;
        innerScrollView = null;
    }

    /**
     * Looks the scrolling view up again in the current page.
     */
    public void updateInnerScroll() {
        innerScrollView = null;
        if (innerScrollResId == 0) {
            return;
        }
        // The shown page is the child that starts where the pager has scrolled to.
        for (int i = 0; i < getChildCount(); i++) {
            View found = getChildAt(i).findViewById(innerScrollResId);
            if (found != null && (innerScrollView == null || getChildAt(i).getLeft() == getScrollX())) {
                innerScrollView = found;
            }
        }
    }

    public View getInnerScrollView() {
        if (innerScrollView == null) {
            updateInnerScroll();
        }
        return innerScrollView;
    }

    public boolean isInnerScrollable(int direction) {
        View view = getInnerScrollView();
        return view != null && view.canScrollVertically(direction);
    }
}
