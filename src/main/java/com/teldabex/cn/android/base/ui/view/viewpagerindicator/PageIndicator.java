/*
 * Describes an indicator bound to a ViewPager: it takes page-change callbacks itself, is attached
 * to a pager with an optional start page, accepts a second listener, and refreshes through
 * notifyDataSetChanged.
 */
package com.teldabex.cn.android.base.ui.view.viewpagerindicator;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

    void setViewPager(ViewPager pager);
    void setViewPager(ViewPager pager, int initialPosition);
    void setCurrentItem(int item);
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
    void notifyDataSetChanged();
}
