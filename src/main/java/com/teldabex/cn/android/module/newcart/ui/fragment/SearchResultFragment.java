/*
 * Shows a paged, vertically scrolling list of products found for a query inside an exchange
 * screen. onCreate reads the arguments from newInstance into a request, and createListPresenter4
 * hands that request to a SearchResultLoader; the base list class then drives loading and calls
 * bindData with each page. The host activity can push a new request through updateRequest or a new
 * sort through onOrderChanged. Either path reaches tryLoadData, which empties the list and
 * reloads, or is deferred with pendingRefresh until the page becomes visible. Loading, error and
 * empty states use the swipe spinner and two overlay views added to the content.
 */
package com.teldabex.cn.android.module.newcart.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.base.ui.fragment.LazyListFragment;
import com.teldabex.cn.android.base.ui.view.BaseRecyclerView;
import com.teldabex.cn.android.module.common.list.PagedListPresenter;
import com.teldabex.cn.android.module.newcart.presenter.SearchResultLoader;
import com.teldabex.cn.android.module.newcart.ui.activity.ExchangeActivity;
import com.teldabex.cn.android.module.newcart.ui.adapter.ProductListAdapter;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.teldabex.cn.android.module.search.model.request.SearchResultListRequest;
import com.teldabex.cn.android.module.search.model.response.SearchResultResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果fragment
 */

public class SearchResultFragment extends LazyListFragment implements ExchangeActivity.SearchRequestListener {

    /**
     * listPresenter
     */
    private SearchResultLoader presenter;

    /**
     * request
     */
    private SearchResultListRequest request;

    private ProductListAdapter adapter;

    /**
     * 排序类型
     */
    private int orderBy = 1;

    /**
     * 创建时参数
     */
    private String activityUrl;
    private String queryKey;
    private int filterType;
    private String filterName;

    /**
     * 刷新标志
     */
    private boolean pendingRefresh;

    /**
     * 跳过刷新
     */
    private boolean skipRefresh;

    /**
     * net error layout
     */
    private View networkErrorLayout;

    /**
     * empty layout
     */
    private View emptyLayout;

    /**
     * 是否为空结果
     *
     * @param response response
     * @return true 表示无有效数据
     */
    @Override
    protected boolean isSuccess(BaseResponse response) {
        // Answers with isEmptyResult rather than a plain success check.
        return isEmptyResult((SearchResultResponse) response);
    }

    /**
     * 加载结果
     *
     * @param response response
     */
    @Override
    protected void bindData(int page, BaseResponse response) {
        // showResult treats page 1 as a fresh list and any other page as an append.
        showResult(page, (SearchResultResponse) response);
    }

    public static SearchResultFragment newInstance(int orderBy, String activityUrl, String queryKey) {
        // Fills filterType with -1 and filterName with an empty string.
        return newInstance(orderBy, activityUrl, queryKey, -1, "");
    }

    public static SearchResultFragment newInstance(int orderBy, String activityUrl, String queryKey, int filterType, String filterName) {
        SearchResultFragment fragment = new SearchResultFragment();
        // Values travel in the arguments bundle so they survive fragment re-creation; onCreate
        // reads them back under the same keys.
        Bundle args = new Bundle();
        args.putInt("orderBy", orderBy);
        args.putString("activityUrl", activityUrl);
        args.putString("queryKey", queryKey);
        args.putInt("filterType", filterType);
        args.putString("filterName", filterName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults and request stays null, so
        // createListPresenter4 builds one from those defaults.
        Bundle args = getArguments();
        if (args != null) {
            orderBy = args.getInt("orderBy");
            activityUrl = args.getString("activityUrl");
            queryKey = args.getString("queryKey");
            filterType = args.getInt("filterType");
            filterName = args.getString("filterName");

            request = SearchResultListRequest.obtainRequest(orderBy, queryKey, filterType, filterName);

            // Registers for updateRequest, onOrderChanged and setSkipRefresh only when hosted by
            // an ExchangeActivity.
            if (mActivity instanceof ExchangeActivity) {
                ((ExchangeActivity) mActivity).setSearchRequestListener(this);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 初始化网络异常布局
        networkErrorLayout = mInflater.inflate(R.layout.common_stateview_net_work_error_layout, null);
        // Tapping the error overlay hides it, shows the spinner and asks the base class to reload.
        networkErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideNetworkErrorLayout();
                showLoadingLayout();
                reload();
            }
        });
        // Both overlays fill contentLayout; their visibility is switched by the show and hide
        // methods below.
        contentLayout.addView(networkErrorLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 初始化空列表布局
        emptyLayout = mInflater.inflate(R.layout.search_empty_layout, null);
        contentLayout.addView(emptyLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 搜索关键字
        adapter.setClickTag(queryKey);
    }

    /**
     * 更新请求
     *
     * @param request request
     */
    @Override
    public void updateRequest(SearchResultListRequest request) {
        // A null request is ignored entirely, which also leaves skipRefresh set.
        if (request != null) {
            // The fragment's own sort order overrides whatever order the incoming request carries.
            request.order = String.valueOf(orderBy);
            adapter.setClickTag(queryKey);
            this.request = request;
            presenter.setRequest(request);
            // When visible, reload now; otherwise remember the change so onVisible reloads once
            // the page is shown. skipRefresh suppresses just one update, since it is cleared after
            // each.
            if (!skipRefresh) {
                if (getUserVisibleHint()) {
                    tryLoadData();
                } else {
                    pendingRefresh = true;
                }
            }
            // 重置标记
            skipRefresh = false;
        }
    }

    @Override
    public void onOrderChanged(int orderBy) {
        // Nothing happens while the stored orderBy is 2 or less, which includes the default 1.
        // Otherwise, e.g. stored 3 and incoming 4, the value becomes 4, the presenter's request
        // order becomes "4" and the list reloads; the same value again does nothing.
        if (this.orderBy <= 2) {
            return;
        }
        if (this.orderBy != orderBy) {
            this.orderBy = orderBy;
            presenter.getRequest().order = String.valueOf(this.orderBy);
            tryLoadData();
        }
    }

    @Override
    protected void loadInitialData() {
        // The spinner is shown before the base load starts, and any deferred refresh is dropped
        // because this load already uses the current request.
        showLoadingLayout();
        super.loadInitialData();
        pendingRefresh = false;
    }

    @Override
    protected void onVisible() {
        // Reloads only when an update arrived while the page was hidden.
        if (pendingRefresh) {
            tryLoadData();
        }
    }

    @Override
    protected void onHide() {
    }

    @Override
    protected void onFirstHide() {
    }

    private void tryLoadData() {
        // Scrolls to the top and empties the adapter before reloading so old results are not shown
        // under the spinner; pendingRefresh is cleared because this reload covers it.
        recyclerView.scrollToPosition(0);
        adapter.clear();
        adapter.notifyDataSetChanged();
        showLoadingLayout();
        reload();
        pendingRefresh = false;
    }

    /**
     * 刷新列表
     *
     * @param products products
     */
    protected void showResult(int page, SearchResultResponse<List<ProductInfo>> products) {
        // On page 1 the adapter is cleared before adding, so a first page replaces the list while
        // later pages append. An empty first page shows the empty overlay. A null response or null
        // data shows it only for page 1; on a later page the list is left unchanged.
        if (products != null && products.data != null) {
            if (page == 1) {
                if (products.data.isEmpty()) {
                    showEmptyLayout();
                }
                adapter.clear();
            }
            adapter.addAll(products.data);
        } else if (page == 1) {
            showEmptyLayout();
        }
    }

    /**
     * 创建presenter
     *
     * @return listPresenter
     */
    @Override
    protected PagedListPresenter createListPresenter4() {
        // Keeps the loader in presenter for updateRequest and onOrderChanged. If onCreate built no
        // request, one is built here from the field defaults: orderBy 1, null query, filterType 0
        // and null filterName.
        presenter = new SearchResultLoader(this, activityUrl,
                request != null ? request : SearchResultListRequest.obtainRequest(orderBy, queryKey, filterType, filterName));
        return presenter;
    }

    /**
     * 是否为空数据
     *
     * @param response 返回列表数据
     * @return true 为空 false 不为空
     */
    protected boolean isEmptyResult(SearchResultResponse<List<ProductInfo>> response) {
        // True when the base class check passes, or when the data list is null or empty.
        return super.isSuccess(response) || response.data == null || response.data.isEmpty();
    }

    /**
     * 获取adapter {@link android.support.v7.widget.RecyclerView.Adapter}
     *
     * @return 返回@{@link android.support.v7.widget.RecyclerView.Adapter}
     */
    @Override
    protected RecyclerView.Adapter createAdapter4() {
        // Stored so the fragment can clear, fill and tag the list directly.
        adapter = new ProductListAdapter(mActivity, new ArrayList<>());
        return adapter;
    }

    /**
     * 初始化布局管理器 {@link LinearLayoutManager}
     */
    @Override
    protected void initRecyclerView(BaseRecyclerView view) {
        // Sets a vertical, non-reversed linear layout on recyclerView.
        recyclerView.setLinearLayoutManager(LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public void showLoadingLayout() {
        // Loading is shown with the pull-to-refresh spinner rather than a separate layout; it is
        // switched on only when it is off.
        if (!refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void dismissLoadingLayout() {
        // Ending a load also hides the error and empty overlays.
        hideNetworkErrorLayout();
        hideEmptyLayout();
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showNetworkErrorLayout() {
        // The overlay is null until onViewCreated has run, and then this call does nothing; the
        // same holds for the three methods below.
        if (networkErrorLayout != null) {
            networkErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideNetworkErrorLayout() {
        if (networkErrorLayout != null) {
            networkErrorLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmptyLayout() {
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideEmptyLayout() {
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEmpty() {
        super.onEmpty();
    }

    @Override
    public void onError(String code, String message) {
        super.onError(code, message);
    }

    @Override
    public void setSkipRefresh(boolean skip) {
        // Makes the next non-null updateRequest store the request without reloading.
        this.skipRefresh = skip;
    }
}
