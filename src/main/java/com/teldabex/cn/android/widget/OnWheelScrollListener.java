package com.teldabex.cn.android.widget;

import com.selnotro.ui.wheel.WheelView;

/**
 * Wheel scrolled listener interface.
 * <p>The onScrollingStarted method is called when wheel view is started scrolling
 * <p>The onScrollingFinished method is called when wheel view is ended scrolling
 */
public interface OnWheelScrollListener {
    /**
     * Callback for "scrollingStarted" event
     * @param wheel the wheel view whose state has changed
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * Callback for "scrollingFinished" event
     * @param wheel the wheel view whose state has changed
     */
    void onScrollingFinished(WheelView wheel);
}
