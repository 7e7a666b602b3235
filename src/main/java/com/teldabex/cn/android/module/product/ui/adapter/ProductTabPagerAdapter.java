/*
 * Supplies the product detail tabs to a ViewPager as fragments built on demand from values passed
 * once to the constructor. The tab count is the length of tabTitles. getItem maps positions 0 to 3
 * to ProductTeletextFragment, ProductParamsFragment, CommentListFragment and RelatedVideoFragment,
 * and any other position gets a ProductTeletextFragment again. saveState returns null, so this
 * adapter contributes no saved fragment state.
 */
package com.teldabex.cn.android.module.product.ui.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.teldabex.cn.android.base.ui.fragment.BaseFragment;
import com.teldabex.cn.android.module.product.ui.fragment.CommentListFragment;
import com.teldabex.cn.android.module.product.ui.fragment.ProductParamsFragment;
import com.teldabex.cn.android.module.product.ui.fragment.ProductTeletextFragment;
import com.teldabex.cn.android.module.product.ui.fragment.RelatedVideoFragment;

import java.util.LinkedHashMap;

/**
 * 商品详情中的tab adapter
 */
public class ProductTabPagerAdapter extends FragmentStatePagerAdapter {

    private String productId = "";
    private String productKey;
    private LinkedHashMap<String, String> paramsMap;
    private String[] tabTitles;
    /**
     * Passed only to the fragment for the first page.
     */
    private int defaultTab = 0;

    public ProductTabPagerAdapter(FragmentManager fm, String productKey, LinkedHashMap<String, String> paramsMap, String productId, String[] tabTitles, int defaultTab) {
        super(fm);
        this.productKey = productKey;
        this.paramsMap = paramsMap;
        this.productId = productId;
        this.tabTitles = tabTitles;
        this.defaultTab= defaultTab;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment;
        switch (position) {
            case 0:
                // Only the first page receives productKey and defaultTab. paramsMap goes only to
                // the second page, and productId goes to the third and fourth.
                fragment = ProductTeletextFragment.newInstance(productKey,defaultTab);
                break;
            case 1:
                fragment = ProductParamsFragment.newInstance(paramsMap);
                break;
            case 2:
                fragment = CommentListFragment.newInstance(productId);
                break;
            case 3:
                fragment = RelatedVideoFragment.newInstance(productId);
                break;
            default:
                fragment = ProductTeletextFragment.newInstance(productKey,defaultTab);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // If tabTitles has more than four entries, positions from 4 on use the default branch.
        return tabTitles.length;
    }

    /**
     * This method may be called by the ViewPager to obtain a Parcelable that describes the current
     * state of the adapter.
     */
    @Override
    public Parcelable saveState() {
        // Returning null gives the ViewPager no adapter state to store, so fragment states kept by
        // FragmentStatePagerAdapter are not carried across a save and restore.
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
}
