package com.teldabex.cn.android.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 商品图片的 ViewPager. cycle and stopScrollWhenTouch are its auto-scroll settings; the product
 * screen sets them and swipes by hand (nothing there starts an auto scroll).
 */
public class AutoScrollViewPager extends ViewPager {

    private boolean cycle = true;
    private boolean stopScrollWhenTouch = true;

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }
}
