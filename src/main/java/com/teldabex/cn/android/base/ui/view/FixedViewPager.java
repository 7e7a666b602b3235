/*
 * A ViewPager whose touch handlers catch IllegalArgumentException from the support ViewPager and
 * report the event as not handled.
 */
package com.teldabex.cn.android.base.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager 在多指触摸时可能抛 IllegalArgumentException (pointerIndex out of range), 这里忽略该事件
 */
public class FixedViewPager extends ViewPager {

    public FixedViewPager(Context context) {
        super(context);
    }

    public FixedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // The event is reported as not consumed, so that one event is dropped and the pager
            // does not move for it.
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Not intercepting leaves the event with the child views.
            return false;
        }
    }
}
