/*
 * Builds the category tab. It has a search box that acts only as a button, and a ViewPager of
 * three pages (category grid, effect grid, brand list) whose titles come from category_tab_titles
 * and are drawn by SlidingTabLayout. The page fragments are created each time the view is created,
 * held in pages, and handed out by position.
 */
package com.teldabex.cn.android.module.category.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.fragment.BaseFragment;
import com.teldabex.cn.android.module.search.ui.activity.SearchActivity;
import com.teldabex.cn.android.widget.ClearableEditText;
import com.teldabex.cn.android.widget.SlidingTabLayout;

/**
 * 分类标签页：搜索框，下方"分类 / 功效 / 品牌"三页。
 */
public class NewCategoryFragment extends BaseFragment {

    @BindView(R.id.search_et)
    ClearableEditText searchEt;
    @BindView(R.id.tab_lay)
    SlidingTabLayout tabLay;
    @BindView(R.id.fragment_viewpager)
    ViewPager fragmentViewpager;

    private final Fragment[] pages = new Fragment[3];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.category_fragment_new_category, container, false);
        ButterKnife.bind(this, view);
        // Not focusable, so tapping it does not start text entry; searching goes through onClick,
        // which starts SearchActivity.
        searchEt.setFocusable(false);
        pages[0] = new ProductCategoryFragment();
        pages[1] = new ProductEffectFragment();
        pages[2] = ProductBrandFragment.newInstance();
        // With three pages, a limit of 2 keeps both other pages alive from any position, so
        // switching tabs does not rebuild their views and rerun their loads.
        fragmentViewpager.setOffscreenPageLimit(2);
        fragmentViewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // position runs from 0 to 2, matching the pages array.
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        tabLay.setViewPager(fragmentViewpager, getResources().getStringArray(R.array.category_tab_titles));
        return view;
    }

    public void onClick(View view) {
        startActivity(new Intent(mActivity, SearchActivity.class));
    }
}
