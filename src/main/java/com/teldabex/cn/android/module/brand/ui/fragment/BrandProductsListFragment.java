/*
 * Shows a brand's products in one category as a paged two-column grid, loaded only once the
 * fragment is both shown and visible to the user. The first load builds a search request from the
 * brand and category arguments and hands it to a SearchResultLoader; later pages come through the
 * list's load-more callback. Each page reply is added to the product list the adapter shows, and a
 * page shorter than the page size ends paging.
 */
package com.teldabex.cn.android.module.brand.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.fragment.BaseFragment;
import com.teldabex.cn.android.module.brand.model.bean.BrandSummaryBean;
import com.teldabex.cn.android.module.brand.ui.adapter.ProductAdapter;
import com.teldabex.cn.android.module.common.list.PagedListView;
import com.teldabex.cn.android.module.order.ui.view.refresh.OnLoadMoreListener;
import com.teldabex.cn.android.module.order.ui.view.refresh.RecyclerViewFinal;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.teldabex.cn.android.module.search.presenter.SearchResultLoader;
import com.teldabex.cn.android.module.search.model.request.SearchResultListRequest;
import com.teldabex.cn.android.module.search.model.response.SearchResultResponse;

import java.util.ArrayList;
import java.util.List;

public class BrandProductsListFragment extends BaseFragment implements PagedListView<SearchResultResponse<List<ProductInfo>>> {
	private static final String BRAND_KEY = "brand";
	private static final String CATEGORY_KEY = "category";
	@BindView(R.id.products_rv)
	RecyclerViewFinal productsRv;
	/**
	 * Stays false until initView sets it, so a visibility call before the view exists starts
	 * nothing; loadProducts then clears it so the search runs only once per view.
	 */
	private boolean firstLoad;
	private ProductAdapter productsAdapter;
	private List<ProductInfo> products;
	private String category;
	private String brandId;
	private BrandSummaryBean brandSummary;
	private SearchResultListRequest searchRequest;
	private SearchResultLoader searchPresenter;

	public static BrandProductsListFragment newInstance(String brand, String category) {
		BrandProductsListFragment fragment = new BrandProductsListFragment();
		Bundle args = new Bundle();
		args.putString(BRAND_KEY, brand);
		args.putString(CATEGORY_KEY, category);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			brandId = getArguments().getString(BRAND_KEY);
			category = getArguments().getString(CATEGORY_KEY);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = setContentView(R.layout.brand_fragment_brand_products_list);
		ButterKnife.bind(this, view);
		initView();
		return view;
	}

	private void initView() {
		firstLoad = true;
		products = new ArrayList<>();
		// The adapter shows this same list object, so onPageLoaded only has to change the list and
		// notify.
		productsAdapter = new ProductAdapter(products);
		GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
		productsRv.setLayoutManager(layoutManager);
		productsRv.setAdapter(productsAdapter);
		productsRv.setNoLoadMoreHideView(true);
		// Relies on searchPresenter from the first load; the footer is shown while the next page
		// loads.
		productsRv.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void loadMore() {
				productsRv.setHasLoadMore(true);
				searchPresenter.loadNextPage();
			}
		});
	}

	/**
	 * Builds the request and starts page 1 only on the first call after initView; filter is fixed
	 * to 1 for every brand list.
	 */
	private void loadProducts() {
		if (firstLoad) {
			firstLoad = false;
			searchRequest = new SearchResultListRequest();
			searchRequest.brand = brandId;
			searchRequest.category = category;
			searchRequest.filter = 1;

			searchPresenter = new SearchResultLoader(this, searchRequest);
			searchPresenter.refresh();
			showLoadingLayout();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume covers a fragment that is already visible when it resumes; setUserVisibleHint
		// covers a later switch to visible. Either may come first, and firstLoad keeps it to a
		// single request.
		if (getUserVisibleHint()) {
			loadProducts();
		}
		// Stores the category name in the application's extras on every resume, visible or not.
		TeldaBexApplication.getInstance().putExtra("category_name", category);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			loadProducts();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onPageLoaded(int nextPage, SearchResultResponse<List<ProductInfo>> data) {
		dismissLoadingLayout();
		// Page 1 means a fresh load, so earlier products are dropped before this page is added.
		if (Integer.parseInt(searchRequest.pageIndex) == 1) {
			products.clear();
		}
		products.addAll(data.data);
		productsAdapter.notifyDataSetChanged();

		// A page shorter than the page size is the last one: with a page size of 20, a page of 13
		// products turns load more off, while a full page of 20 keeps it on.
		if (data.data.size() < Integer.parseInt(searchRequest.pageSize)) {
			productsRv.setHasLoadMore(false);
		} else {
			productsRv.setHasLoadMore(true);
		}
	}

	@Override
	public void onEmpty() {

	}

	@Override
	public void onError(String title, String text) {

	}

	@Override
	public void onComplete() {

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The loader exists only after the first visible load, so it may still be null here.
		if (searchPresenter != null) {
			searchPresenter.cancelRequest();
		}
	}
}
