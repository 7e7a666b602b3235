/*
 * Shows the position of a ViewPager as "current/total". It listens to page selection, and for loop
 * adapters it converts raw positions to real ones. setPager binds the pager and shows its current
 * item right away, and the two other setters call it.
 */
package com.teldabex.cn.android.base.ui.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.TextView;

import com.teldabex.cn.android.widget.loopviewpager.LoopPagerAdapter;

/**
 * 显示 ViewPager 当前页码, 如 "2/5"
 */
public class ViewPagerNumberView extends TextView implements ViewPager.OnPageChangeListener {

    /**
     * The pager whose adapter is read on each update.
     */
    private ViewPager mPager;
    /**
     * 循环 ViewPager (LoopPagerAdapter) 的页码按真实页计
     */
    private boolean mIsLoop;

    public ViewPagerNumberView(Context context) {
        super(context);
    }

    public ViewPagerNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPager(ViewPager pager, boolean isLoop) {
        if (mPager != null) {
            // The old pager stops updating this view once another pager is bound.
            mPager.removeOnPageChangeListener(this);
        }
        mPager = pager;
        mIsLoop = isLoop;
        pager.addOnPageChangeListener(this);
        // The text is set right away because a page change listener gets no call for the page that
        // is already shown.
        showNumber(pager.getCurrentItem());
    }

    public void setViewPager(ViewPager pager, boolean isLoop) {
        setPager(pager, isLoop);
    }

    public void bindViewPager(ViewPager pager, boolean isLoop) {
        setPager(pager, isLoop);
    }

    private void showNumber(int position) {
        PagerAdapter adapter = mPager.getAdapter();
        // With no adapter, count is 0, which clears the text below.
        int count = adapter == null ? 0 : adapter.getCount();
        int index = position;
        // The flag and the adapter type must both match. With a loop flag but a plain adapter, the
        // raw position and raw count are shown.
        if (mIsLoop && adapter instanceof LoopPagerAdapter) {
            count = ((LoopPagerAdapter) adapter).getRealCount();
            index = ((LoopPagerAdapter) adapter).toRealPosition(position);
        }
        // Empty text also covers a loop adapter whose real count is 0.
        if (count <= 0) {
            setText("");
            return;
        }
        // Positions start at 0, so index 1 of 5 shows "2/5". The text is updated on page selection
        // and in setPager, so changes to the adapter alone do not update it.
        setText((index + 1) + "/" + count);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        showNumber(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
