package com.teldabex.cn.android.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.teldabex.cn.android.adapter.InfinitePagerAdapter;

/**
 * Stand-in for the InfiniteViewPager library's pager: with an InfinitePagerAdapter it starts in
 * the middle of the endless range, on a first page, so it can be swiped both ways.
 */
public class InfiniteViewPager extends ViewPager {

    public InfiniteViewPager(Context context) {
        super(context);
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof InfinitePagerAdapter) {
            int real = ((InfinitePagerAdapter) adapter).getRealCount();
            if (real > 1) {
                int middle = adapter.getCount() / 2;
                setCurrentItem(middle - middle % real, false);
            }
        }
    }
}
