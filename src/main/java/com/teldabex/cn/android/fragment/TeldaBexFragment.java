/*
 * Shows the shop's box products in a pull-to-refresh list with an optional banner header.
 * onActivityCreated wires the refresh listener and then requests the products from ProductProxy.
 * The result arrives through boxProductLoadedListener, which replaces the header, builds a
 * ProductDealListAdapter for the SHOP region and closes the pull indicator. A pull-to-refresh
 * empties the list and repeats the same request, and each resume sends a screen view to
 * TrackerUtil.
 */
package com.teldabex.cn.android.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.teldabex.android.nexus.annotation.Listener;
import com.teldabex.android.nexus.interfaces.INotification;
import com.teldabex.android.util.Log;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.adapter.ProductDealListAdapter;
import com.teldabex.cn.android.analytics.TrackerUtil;
import com.teldabex.cn.android.enums.RegionType;
import com.teldabex.cn.android.model.BoxProduct;
import com.teldabex.cn.android.proxy.ProductProxy;
import com.teldabex.cn.android.widget.BannerHeaderView;

/**
 * 쇼핑
 */
public class TeldaBexFragment extends ContentFragment {
	
	private static final String TAG = TeldaBexFragment.class.getName();
	
	private PullToRefreshListView mRefreshListView;
	private ListView mListView;
	private ProductDealListAdapter mListAdapter;
	private BannerHeaderView headerView;
	/**
	 * The latest loaded body, which setMainHeader reads for banners.
	 */
	private BoxProduct mBoxProduct;

	public static Fragment newInstance(Bundle bundle) {
		TeldaBexFragment f = new TeldaBexFragment();
        f.setArguments(bundle);
        return f;
	}
	

	@Override
    public void onResume() {
        super.onResume();
        TrackerUtil.sendView("cate:\ubbf8\ubbf8\ubc15\uc2a4:\ubbf8\ubbf8\ubc15\uc2a4 \uad6c\ub9e4");
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_teldabex, container, false);
		mRefreshListView = (PullToRefreshListView)v.findViewById(R.id.teldabex_listview);
		return v;
	}
	
	@Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mListView must be set before any load result reaches the listener, so the refresh view
        // is wired first.
        initRefreshView();
        loadData();
    }
	
	private void initRefreshView() {
		mListView = mRefreshListView.getRefreshableView();
		mRefreshListView.setShowIndicator(false);
		mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh();
            }
        });
	}
	
	/**
     * Pull to Refresh 호출 함수
     */
    public void refresh() {
    	// Drops the adapter so the list stays empty until the new result arrives.
    	mListAdapter = null;
        mListView.setAdapter(null);
        loadData();
    }
	
	/**
     * Data 호출
     */
    private void loadData(){
    	// Both the first load and every refresh use this call; its result arrives through
    	// boxProductLoadedListener.
    	ProductProxy.get().loadBoxProductForce();
    }
	
	private void setMainHeader() {
        // With no banners it returns before removing anything, so any existing header stays in
        // place.
        if (mBoxProduct == null || mBoxProduct.getBanners() == null || mBoxProduct.getBanners().size() == 0) {
            return;
        }
        // Replaces the previous header so that repeated loads don't stack headers.
        if (headerView != null) {
            mListView.removeHeaderView(headerView);
            headerView = null;
        }
        headerView = new BannerHeaderView(getActivity());
        headerView.setBanners(mBoxProduct);
        mListView.addHeaderView(headerView);
    }
	
	
	/**
     * Data Loaded Listener
     * @param notification
     */
	@Listener("noti/box/products/loaded")
	public void boxProductLoadedListener(INotification notification) {
		Log.e("boxProductLoadedListener", "result");
		mBoxProduct = (BoxProduct) notification.getBody();
		// The first title is logged only for a non-empty list, which avoids get(0) on an empty
		// one.
		if (mBoxProduct.getItems().size() > 0) {
			Log.e(mBoxProduct.getItems().get(0).getTitle());
		}
		setMainHeader();
		// Uses the SHOP region with no subregion, and the last flag is true here, unlike on the
		// main tabs.
		RegionType region = RegionType.getType(RegionType.SHOP.getValue());
		mListAdapter = new ProductDealListAdapter(getActivity(), mBoxProduct.getItems(), mBoxProduct.getCellType(), region, null,true);
		mListView.setAdapter(mListAdapter);
		mListAdapter.notifyDataSetChanged();
		// Only an ongoing pull is completed, so the first load leaves the indicator untouched.
		if (mRefreshListView.isRefreshing()) {
			mRefreshListView.onRefreshComplete();
		}
	}

}
