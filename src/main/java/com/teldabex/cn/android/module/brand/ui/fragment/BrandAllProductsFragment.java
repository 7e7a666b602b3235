/*
 * Shows a brand's products split by category: a horizontal category strip above a pager with one
 * product-list page per category. The brand summary arrives through the arguments bundle, and its
 * id is passed to BrandCategoryPresenter. The presenter calls back into showCategories, which
 * refills the category list and builds the page fragments in the same order. Tapping a category
 * updates the highlighted index and moves the pager to the page at the same position, so the two
 * lists must stay index-aligned.
 */
package com.teldabex.cn.android.module.brand.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.fragment.BaseFragment;
import com.teldabex.cn.android.module.brand.model.bean.BrandCategoryBean;
import com.teldabex.cn.android.module.brand.model.bean.BrandSummaryBean;
import com.teldabex.cn.android.module.brand.presenter.BrandCategoryPresenter;
import com.teldabex.cn.android.module.brand.presenter.BrandCategoryView;
import com.teldabex.cn.android.module.brand.ui.adapter.BrandCategoryAdapter;
import com.teldabex.cn.android.module.brand.ui.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class BrandAllProductsFragment extends BaseFragment implements BrandCategoryView,
    BrandCategoryAdapter.OnCategoryClickListener {

  public static final String BRAND_SUMMARY_KEY = "brandSummaryBean";

  /**
   * This is null if the fragment was created without arguments. loadBrandProducts reads its id, so
   * callers should create the fragment with newInstance.
   */
  private BrandSummaryBean brandSummary;

  @BindView(R.id.category_rv)
  RecyclerView categoryRv;
  private BrandCategoryAdapter categoryAdapter;
  private List<BrandCategoryBean> categories;
  /**
   * Starts at 0, so the first category is highlighted before any tap.
   */
  private int selectedIndex;

  @BindView(R.id.viewpager)
  NoScrollViewPager viewpager;
  private BrandFragmentPagerAdapter pagerAdapter;
  /**
   * This list instance is shared with the pager adapter, which reads it directly. It is refilled
   * in place and never reassigned.
   */
  private List<Fragment> fragments = new ArrayList<>();

  private BrandCategoryPresenter presenter;

  public static BrandAllProductsFragment newInstance(BrandSummaryBean brandSummary) {
    BrandAllProductsFragment fragment = new BrandAllProductsFragment();
    Bundle args = new Bundle();
    args.putSerializable(BRAND_SUMMARY_KEY, brandSummary);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      brandSummary = (BrandSummaryBean) getArguments().getSerializable(BRAND_SUMMARY_KEY);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View layout = inflater.inflate(R.layout.brand_fragment_all_products, container, false);
    ButterKnife.bind(this, layout);
    // Both adapters are created before loading starts, so showCategories finds them ready even if
    // the presenter answers immediately.
    setupCategoryList();
    setupViewPager();
    loadBrandProducts();
    return layout;
  }

  private void loadBrandProducts() {
    presenter = new BrandCategoryPresenter(this);
    // The brand id is turned into a string by concatenating it with an empty string.
    presenter.loadCategories(brandSummary.getBrandId() + "");
  }

  private void setupViewPager() {
    pagerAdapter = new BrandFragmentPagerAdapter(getChildFragmentManager(), fragments);
    viewpager.setAdapter(pagerAdapter);
    // Up to three pages on each side of the current one are kept alive, so switching among nearby
    // categories does not recreate their lists.
    viewpager.setOffscreenPageLimit(3);
    // Swiping is turned off with setScrollable(false). In this class, only onItemClick changes the
    // page.
    viewpager.setScrollable(false);
  }

  private void setupCategoryList() {
    categories = new ArrayList<>();
    // The adapter receives the still-empty category list and the starting index, and
    // showCategories fills this same list later.
    categoryAdapter = new BrandCategoryAdapter(categories, brandSummary, selectedIndex);
    categoryAdapter.setOnCategoryClickListener(this);
    LinearLayoutManager manager = new LinearLayoutManager(getContext());
    manager.setOrientation(LinearLayoutManager.HORIZONTAL);
    categoryRv.setLayoutManager(manager);
    categoryRv.setAdapter(categoryAdapter);
  }

  @Override
  public void onItemClick(View view, int position) {
    // Example: with selectedIndex 0, tapping position 2 stores 2, redraws the strip with the new
    // highlight and shows page 2. Tapping position 2 again skips the redraw but still sets the
    // page.
    int selectedIndexBef = selectedIndex;
    selectedIndex = position;
    if (selectedIndex != selectedIndexBef) {
      categoryAdapter.setSelectedIndex(selectedIndex);
      categoryAdapter.notifyDataSetChanged();
    }
    viewpager.setCurrentItem(position);
  }

  @Override
  public void showCategories(List<BrandCategoryBean> categories) {
    // The list that was handed to the adapter is emptied and refilled in place rather than
    // replaced.
    this.categories.clear();
    this.categories.addAll(categories);
    categoryAdapter.notifyDataSetChanged();

    fragments.clear();
    // One BrandProductsListFragment is created per category, in the same order, so page n shows
    // category n. For example, three categories give three pages at positions 0 to 2.
    for (BrandCategoryBean category : categories
        ) {
      fragments.add(BrandProductsListFragment.newInstance(category.getSearchBrand(), category.getSearchCategory()));
    }
    pagerAdapter.notifyDataSetChanged();
  }

  /**
   * The loading, network, empty and error callbacks do nothing, so these states leave the strip
   * and the pager unchanged.
   */
  @Override
  public void showLoading() {

  }

  @Override
  public void hideLoading() {

  }

  @Override
  public void networkError() {

  }

  @Override
  public void emptyData() {

  }

  @Override
  public void error(String code, String msg) {

  }

  /**
   * Serves pages directly from the fragment list it was given, so its count follows that list
   * after each notifyDataSetChanged.
   */
  public class BrandFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public BrandFragmentPagerAdapter(FragmentManager fm, List<Fragment> list) {
      super(fm);
      this.fragments = list;
    }

    @Override
    public Fragment getItem(int position) {
      return null != fragments ? fragments.get(position) : null;
    }

    @Override
    public int getCount() {
      return null != fragments ? fragments.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
      // No page titles are provided.
      return null;
    }
  }
}
