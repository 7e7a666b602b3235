/*
 * A ViewPager whose touch handling is switched off unless scrolling has been enabled.
 */
package com.teldabex.cn.android.module.brand.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that the finger can't swipe unless setScrollable(true): its pages change from code
 * (tabs).
 */
public class NoScrollViewPager extends ViewPager {

    /**
     * False by default, so a new pager ignores swipes until setScrollable(true).
     */
    private boolean scrollable;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When scrollable is false the && stops before super, so ViewPager never sees the gesture
        // and returns false; setCurrentItem still changes pages.
        return scrollable && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here leaves touches to the child views, so taps inside a page still work
        // while swiping is off.
        return scrollable && super.onInterceptTouchEvent(ev);
    }
}
