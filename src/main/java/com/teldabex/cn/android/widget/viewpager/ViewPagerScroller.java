/*
 * A Scroller whose startScroll scales each scroll's duration by a factor. The factor starts at
 * 1.0, which leaves durations as ViewPager asks for them.
 */
package com.teldabex.cn.android.widget.viewpager;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 可调速的 ViewPager 翻页滚动: 时长乘以 scrollDurationFactor
 */
public class ViewPagerScroller extends Scroller {

    private double scrollDurationFactor = 1.0;

    public ViewPagerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    /**
     * The factor is read in each startScroll, so a change affects only scrolls that start after
     * it.
     */
    public void setScrollDurationFactor(double scrollDurationFactor) {
        this.scrollDurationFactor = scrollDurationFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The cast truncates toward zero: 250 ms with factor 2.5 gives 625, and with 0.001 it
        // gives 0.
        super.startScroll(startX, startY, dx, dy, (int) (duration * scrollDurationFactor));
    }
}
