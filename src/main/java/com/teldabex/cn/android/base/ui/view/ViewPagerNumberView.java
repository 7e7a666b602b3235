package com.teldabex.cn.android.base.ui.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 显示 ViewPager 当前页码, 如 "2/5"
 */
public class ViewPagerNumberView extends TextView implements ViewPager.OnPageChangeListener {

    private ViewPager mPager;
    /**
     * 循环 ViewPager 的页数是真实页数的倍数, 页码按真实页数取余
     */
    private boolean mIsLoop;
    private int mRealCount;

    public ViewPagerNumberView(Context context) {
        super(context);
    }

    public ViewPagerNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPager(ViewPager pager, boolean isLoop) {
        setPager(pager, isLoop, pager.getAdapter() == null ? 0 : pager.getAdapter().getCount());
    }

    public void setPager(ViewPager pager, boolean isLoop, int realCount) {
        if (mPager != null) {
            mPager.removeOnPageChangeListener(this);
        }
        mPager = pager;
        mIsLoop = isLoop;
        mRealCount = realCount;
        pager.addOnPageChangeListener(this);
        showNumber(pager.getCurrentItem());
    }

    private void showNumber(int position) {
        PagerAdapter adapter = mPager.getAdapter();
        int count = mIsLoop ? mRealCount : (adapter == null ? 0 : adapter.getCount());
        if (count <= 0) {
            setText("");
            return;
        }
        int index = mIsLoop ? position % count : position;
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
