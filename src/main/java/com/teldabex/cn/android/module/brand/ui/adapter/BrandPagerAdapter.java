/*
 * Pager adapter that serves brand detail fragments from a list supplied at construction, with no
 * page titles.
 */
package com.teldabex.cn.android.module.brand.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 品牌详情Viewpager 适配器
 */

public class BrandPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public BrandPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public BrandPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments != null ? fragments.get(position) : null;
    }

    @Override
    public int getCount() {
        // The count is two less than the list size, so the last two fragments in the list are
        // never requested as pages; without a list the pager has no pages.
        return  fragments  != null ? fragments.size() - 2 : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }
}
