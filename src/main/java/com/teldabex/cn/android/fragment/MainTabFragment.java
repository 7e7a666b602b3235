/*
 * Shows one tab of the main screen as a pull-to-refresh list, filled with the content for the tab
 * type given in the fragment arguments. onActivityCreated reads the arguments, wires the refresh
 * and scroll listeners, then calls loadData, which asks ProductProxy for the content. The content
 * comes back asynchronously through mainTabItemLoaded, which keeps only bodies of this tab's type
 * and passes them to setListView. setListView builds a banner header and then either an exhibition
 * adapter or a product deal adapter. refresh drops the cached content and requests it again, and
 * the isRefresh flag tells the listener to close the pull indicator.
 */
package com.teldabex.cn.android.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.teldabex.android.nexus.annotation.Listener;
import com.teldabex.android.nexus.interfaces.INotification;
import com.teldabex.android.util.Log;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.adapter.MainExhibitionListAdapter;
import com.teldabex.cn.android.adapter.ProductDealListAdapter;
import com.teldabex.cn.android.enums.RegionType;
import com.teldabex.cn.android.enums.SubRegionType;
import com.teldabex.cn.android.model.MainTabContent;
import com.teldabex.cn.android.model.ProductDeal;
import com.teldabex.cn.android.proxy.ProductProxy;
import com.teldabex.cn.android.widget.BannerHeaderView;

public class MainTabFragment extends BaseFragment {

    private final static String TAG = MainTabFragment.class.getSimpleName();

    private ListView mListview;

    /**
     * The last content accepted for this tab's type; while it is null, loadData requests content
     * from the proxy instead of rebuilding the list.
     */
    private MainTabContent mContent;

    private ProductDealListAdapter mProductListAdpater;
    private MainExhibitionListAdapter mExhibitionListAdapter;

    private String mTitle;
    /**
     * The tab type taken from the arguments; it is sent with each load request and compared with
     * incoming bodies to ignore other tabs' content.
     */
    private String mType;

    private PullToRefreshListView mRefreshListView;
    private BannerHeaderView headerView;
    /**
     * Set by refresh and cleared once matching content arrives.
     */
    private boolean isRefresh = false;
    private int mCurrentPosition;

    /**
     * The bundle should carry the "position", "type" and "title" keys that init reads.
     */
    public static Fragment newInstance(Bundle bundle) {
        MainTabFragment f = new MainTabFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_main_tab, container, false);
        mRefreshListView = (PullToRefreshListView) v.findViewById(R.id.main_tab_listview);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init must run first because loadData sends mType, and initRefreshView must set mListview
        // before setListView can use it.
        init();
        initRefreshView();
        initSrcollListener();
        loadData();
    }

    private void init() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCurrentPosition = getArguments().getInt("position");
            mType = getArguments().getString("type");
            mTitle = getArguments().getString("title");
            Log.i(TAG + " : " + mType, mTitle + " : " + mType);
        }
    }

    private void initRefreshView() {
        mListview = mRefreshListView.getRefreshableView();
        mRefreshListView.setShowIndicator(false);
        mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh();
            }
        });
    }

    private void initSrcollListener() {
        mRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only the product deal adapter is told the scroll state; when scrolling stops,
                // notifyDataSetChanged rebinds the visible rows under the idle state.
                if (mProductListAdpater != null) {
                    mProductListAdpater.setScrollState(scrollState);
                    if (scrollState == SCROLL_STATE_IDLE) {
                        mProductListAdpater.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Listener("noti/main/tabs/item/loaded/")
    public void mainTabItemLoaded(INotification notification) {
        // Any arrival closes the pull indicator during a refresh, even when the body belongs to
        // another tab type.
        Log.i(TAG + " : " + mType, "noti loaded [" + notification.getName());
        MainTabContent data = (MainTabContent) notification.getBody();
        if (isRefresh && mRefreshListView != null) {
            mRefreshListView.onRefreshComplete();
        }
        // A null body is accepted and clears mContent, and setListView then changes nothing; a
        // body of another type is skipped, e.g. mType "home" with body type "exhibition", which
        // leaves isRefresh set.
        if (data == null || data.getType().equals(mType)) {
            mContent = data;
            setListView();
            isRefresh = false;
        }
    }

    private void loadData() {
        if (mContent != null) {
            // Cached content, such as content kept while the view is recreated, is rebuilt without
            // a new request.
            setListView();
        } else {
            ProductProxy.get().loadMainTabItem(mType, null);
        }
    }

    private void setListView() {
        Log.i(TAG + " : " + mType, "setListView noti loaded");
        if (mContent != null) {
            // The header is added before setAdapter, which older ListView versions require for
            // header views.
            setMainHeader();
            // The "exhibition" type gets the exhibition adapter with click handling; any other
            // type gets a product deal adapter with the MAIN region and a subregion looked up from
            // the type.
            if (!mContent.getType().equals("exhibition")) {
                RegionType region = RegionType.getType(RegionType.MAIN.getValue());
                SubRegionType subRegion = SubRegionType.getType(mContent.getType());
                mProductListAdpater = new ProductDealListAdapter(getActivity(), mContent.getItems(), mContent.getCellType(), region, subRegion, false);
                mListview.setAdapter(mProductListAdpater);
            } else {
                mExhibitionListAdapter = new MainExhibitionListAdapter(getActivity(), mContent.getItems());
                mListview.setAdapter(mExhibitionListAdapter);
                mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The position counts header rows, so a tap on the banner header is
                        // ignored, and other positions are shifted, e.g. with one header, position
                        // 3 maps to adapter item 2.
                        if (mListview.getHeaderViewsCount() > 0 && position == 0) {
                        } else {
                            ProductDeal product = (ProductDeal) mExhibitionListAdapter.getItem(position - mListview.getHeaderViewsCount());
                            sendNotification("uri/parse", product.getActionUri());
                        }
                    }
                });
            }
            mListview.setDrawSelectorOnTop(true);
        }
    }

    private void setMainHeader() {
        try {
            // Removes the previous banner header so that repeated loads don't stack headers.
            if (headerView != null && mListview != null && mListview.getHeaderViewsCount() > 0) {
                mListview.removeHeaderView(headerView);
                headerView = null;
            }
            // Without banners no header is built, and the list is shown without one.
            if (mContent == null || mContent.getBanners() == null || mContent.getBanners().size() == 0) {
                return;
            }
            headerView = new BannerHeaderView(getActivity());
            // Only the "home" tab enables search on its banner header.
            if (mContent.getType().equals("home")) {
                headerView.setEnableSearch(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        headerView.setBanners(mContent);
        mListview.addHeaderView(headerView);
    }


    /**
     * Clears the exhibition items, detaches the adapter and nulls mContent so that loadData goes
     * to the proxy rather than reusing the cache.
     */
    public void refresh() {
        isRefresh = true;
        if (mProductListAdpater != null) {
            mProductListAdpater = null;
        }
        if (mExhibitionListAdapter != null) {
            mExhibitionListAdapter.clear();
        }
        mListview.setAdapter(null);
        mContent = null;
        loadData();
    }
}
