/*
 * Serves ViewPager pages from a fixed list of fragments. Built without a list, it reports zero
 * pages and no titles.
 */
package com.teldabex.cn.android.module.order.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class OrderViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> orderFragment;

    public OrderViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public OrderViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {

        super(fm);
        this.orderFragment = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Position must lie inside the list, or List.get throws; with no list, null is returned.
        return orderFragment != null ? orderFragment.get(position) : null;
    }

    @Override
    public int getCount() {
        return orderFragment != null ? orderFragment.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // No page shows a title.
        return null;
    }
}
