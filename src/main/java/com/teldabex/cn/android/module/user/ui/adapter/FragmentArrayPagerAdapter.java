/*
 * Serves a fixed array of fragments as ViewPager pages, one page per element in array order, with
 * no page titles.
 */
package com.teldabex.cn.android.module.user.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 以 Fragment 数组为页面的适配器
 */

public class FragmentArrayPagerAdapter extends FragmentPagerAdapter {

    private Fragment[] fragments;

    public FragmentArrayPagerAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // A null array gives a count of 0, so the pager never asks for an item. Otherwise position
        // must be within the array.
        return fragments != null ? fragments[position] : null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.length : 0;
    }
}
