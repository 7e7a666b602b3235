/*
 * Supplies a ViewPager with fragments from a list given at construction; when no list is given
 * there are zero pages.
 */
package com.teldabex.cn.android.module.coupon.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MeCoinViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> meCoinFragment;

    public MeCoinViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public MeCoinViewPagerAdapter(FragmentManager fm, List<Fragment> meCoinFragment) {
        super(fm);
        this.meCoinFragment = meCoinFragment;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null only when no list was given, and then getCount reports no pages.
        return meCoinFragment != null ? meCoinFragment.get(position) : null;
    }

    @Override
    public int getCount() {
        return meCoinFragment != null ? meCoinFragment.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // No page has a title.
        return null;
    }
}
