/*
 * Serves a caller-supplied list of fragments to a ViewPager by position. Without a list, the pager
 * reports zero pages, so getItem is never asked for a fragment.
 */
package com.teldabex.cn.android.module.order.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {

    /**
     * Held as passed in and read by index, so the list's order is the page order.
     */
    private List<Fragment> fragments;


    public FragmentListPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        if (fragments != null) {
            fragment = fragments.get(position);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }
}
