/*
 * Loads in two steps. brand/home comes first, and brand/category is requested only in showSummary,
 * after the category adapter has been built, so showCategories always has an adapter to notify.
 * Each category becomes one BrandProductsListFragment page in a NoScrollViewPager, with page i
 * matching strip item i. Tapping strip item i marks it and moves the pager to page i. onDestroy
 * cancels both presenters.
 */
package com.teldabex.cn.android.module.brand.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.StateActivity;
import com.teldabex.cn.android.module.brand.model.bean.BrandCategoryBean;
import com.teldabex.cn.android.module.brand.model.bean.BrandSummaryBean;
import com.teldabex.cn.android.module.brand.presenter.BrandCategoryPresenter;
import com.teldabex.cn.android.module.brand.presenter.BrandCategoryView;
import com.teldabex.cn.android.module.brand.presenter.BrandHomePresenter;
import com.teldabex.cn.android.module.brand.presenter.BrandSummaryView;
import com.teldabex.cn.android.module.brand.ui.adapter.BrandCategoryAdapter;
import com.teldabex.cn.android.module.brand.ui.fragment.BrandProductsListFragment;
import com.teldabex.cn.android.module.brand.ui.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌全部商品：上方品牌分类，下方所选分类的商品。
 */
public class BrandAllActivity extends StateActivity implements BrandSummaryView, BrandCategoryView,
        BrandCategoryAdapter.OnCategoryClickListener {

    @BindView(R.id.category_rv)
    RecyclerView categoryRv;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;

    private String brandId;
    private BrandHomePresenter summaryPresenter;
    private BrandCategoryPresenter categoryPresenter;
    /**
     * Handed to BrandCategoryAdapter when it is built. It is cleared and refilled in place rather
     * than replaced, so the same list object stays in use.
     */
    private final List<BrandCategoryBean> categories = new ArrayList<>();
    /**
     * Backs pagerAdapter, whose getItem returns entries by position. Its order must therefore
     * match the order of categories.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private BrandCategoryAdapter categoryAdapter;
    private FragmentPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brand_activity_all);
        ButterKnife.bind(this);
        // The key here is "brand_id", not the "brand_id_key" that BrandActivity reads. A missing
        // extra gives null, and that null is passed on to both loads.
        brandId = getIntent().getStringExtra("brand_id");
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        viewpager.setAdapter(pagerAdapter);
        summaryPresenter = new BrandHomePresenter(this);
        categoryPresenter = new BrandCategoryPresenter(this);
        summaryPresenter.loadBrandHome(brandId);
    }

    @Override
    public void showSummary(BrandSummaryBean summary) {
        // A new adapter and a new layout manager are set each time a summary arrives, always over
        // the same categories list.
        categoryAdapter = new BrandCategoryAdapter(categories, summary, 0);
        categoryAdapter.setOnCategoryClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        categoryRv.setLayoutManager(manager);
        categoryRv.setAdapter(categoryAdapter);
        // categoryAdapter is assigned just above this line, and showCategories relies on it being
        // non-null when it calls notifyDataSetChanged.
        categoryPresenter.loadCategories(brandId);
    }

    @Override
    public void showCategories(List<BrandCategoryBean> list) {
        categories.clear();
        categories.addAll(list);
        categoryAdapter.notifyDataSetChanged();
        // The fragments are rebuilt from the same list and in the same order, so page i shows the
        // products of category i. For example, three categories give pages 0, 1 and 2.
        fragments.clear();
        for (BrandCategoryBean category : list) {
            fragments.add(BrandProductsListFragment.newInstance(category.getSearchBrand(), category.getSearchCategory()));
        }
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Marks the tapped category and redraws the whole strip, then moves the pager to the page
        // with the same index.
        categoryAdapter.setSelectedIndex(position);
        categoryAdapter.notifyDataSetChanged();
        viewpager.setCurrentItem(position);
    }

    @Override
    public void error(String code, String message) {
        dismissLoadingLayout();
        showShortToast(message);
    }

    @Override
    public void emptyData() {
        showEmptyLayout();
    }

    @Override
    public void networkError() {
        dismissLoadingLayout();
        showNetworkErrorLayout();
    }

    @Override
    protected void onDestroy() {
        summaryPresenter.cancelRequest();
        categoryPresenter.cancelRequest();
        super.onDestroy();
    }
}
