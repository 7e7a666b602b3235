/*
 * A lazily loaded, paged list of product search results that hands its first page back to the
 * hosting search activity. The fragment arguments carry sort order, query and filter, and onCreate
 * builds a request from them; createListPresenter4 gives that request to the loader, whose pages
 * come back through bindData and fill the adapter. The activity pushes new requests through
 * updateRequest and setOrderBy. A load runs at once when the fragment is visible; otherwise
 * pendingLoad defers it to onVisible. suppressLoad lets one request update skip its reload, and it
 * is set either by the activity or when a first page is forwarded to a waiting activity.
 */
package com.teldabex.cn.android.module.search.ui.result;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.fragment.LazyListFragment;
import com.teldabex.cn.android.base.ui.view.BaseRecyclerView;
import com.teldabex.cn.android.module.common.list.PagedListPresenter;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.teldabex.cn.android.module.product.ui.adapter.ProductListAdapter;
import com.teldabex.cn.android.module.search.presenter.SearchResultLoader;
import com.teldabex.cn.android.module.search.model.request.SearchResultListRequest;
import com.teldabex.cn.android.module.search.model.response.SearchResultResponse;
import com.teldabex.cn.android.module.search.ui.activity.NewSearchResultActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class SearchResultFragment extends LazyListFragment<SearchResultResponse<List<ProductInfo>>> implements NewSearchResultActivity.SearchResultCallback {

    /**
     * Defaults to 1 and is replaced by the argument value in onCreate.
     */
    private int orderBy = 1;
    private String queryKey;
    private int filterType;
    private String filterName;
    /**
     * True when a request update arrived while the fragment was not visible, so onVisible must run
     * the load.
     */
    private boolean pendingLoad;
    /**
     * Read and then always reset to false by the next non-null updateRequest, so one setting skips
     * at most one reload.
     */
    private boolean suppressLoad;
    private SearchResultListRequest request;
    private SearchResultLoader presenter;
    private ProductListAdapter adapter;

    private View emptyView;
    private View networkErrorView;

    /**
     * Passes -1 as the filter type and an empty filter name.
     */
    public static SearchResultFragment newInstance(int orderBy, String queryKey) {
        return newInstance(orderBy, queryKey, -1, "");
    }

    public static SearchResultFragment newInstance(int orderBy, String queryKey, int filterType, String filterName) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle args = new Bundle();
        args.putInt("orderBy", orderBy);
        args.putString("queryKey", queryKey);
        args.putInt("filterType", filterType);
        args.putString("filterName", filterName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request is built only when arguments exist. Without them, createListPresenter4
        // builds one from the field defaults instead.
        Bundle bundle = getArguments();
        if (null != bundle) {
            orderBy = bundle.getInt("orderBy");
            queryKey = bundle.getString("queryKey");
            filterType = bundle.getInt("filterType");
            filterName = bundle.getString("filterName");
            request = SearchResultListRequest.obtainRequest(orderBy, queryKey, filterType, filterName);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Inflated with no parent and added to contentLayout at full size, so it relies on
        // mInflater and contentLayout being ready after super.onViewCreated.
        networkErrorView = mInflater.inflate(R.layout.common_stateview_net_work_error_layout,null);
        networkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // A retry marks the activity as waiting only if it is not already waiting and has
                // no result. That way the next first page is forwarded through onResultLoaded.
                if (mActivity instanceof NewSearchResultActivity) {
                    NewSearchResultActivity activity = (NewSearchResultActivity) mActivity;
                    if (!activity.isWaitingForResult() && !activity.hasResult())
                        activity.setWaitingForResult(true);
                }
                hideNetworkErrorLayout();
                showLoadingLayout();
                reload();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        contentLayout.addView(networkErrorView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView = mInflater.inflate(R.layout.search_empty_layout, null);
        contentLayout.addView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Assumes createAdapter4 has already assigned adapter by this point.
        adapter.setPageName("search_result_page");
        adapter.setStatisticsKey(queryKey);
        adapter.setStatisticsValue("search_result");
    }

    @Override
    public void updateRequest(SearchResultListRequest request) {
        // A null request is ignored and leaves suppressLoad unchanged.
        if (null != request) {
            // The incoming request's order is overwritten with this fragment's own orderBy, and
            // the request object itself is then shared with the presenter.
            request.order = String.valueOf(orderBy);
            this.queryKey = request.q;
            adapter.setStatisticsKey(queryKey);
            this.request = request;
            presenter.setRequest(request);
            // For example, if suppressLoad is true, the request is still stored but nothing loads,
            // and the flag is cleared below.
            if (!suppressLoad) {
                if (getUserVisibleHint()) {
                    tryLoadData();
                } else {
                    pendingLoad = true;
                }
            }
            suppressLoad = false;
        }
    }

    @Override
    public void setOrderBy(int orderBy) {
        // The sort changes only when the current orderBy is above 2 and differs from the new one.
        // For example, going from 3 to 4 reloads, while an orderBy of 1 or 2 ignores every call.
        // The presenter's request is changed in place.
        if (this.orderBy > 2 && this.orderBy != orderBy) {
            this.orderBy = orderBy;
            presenter.getRequest().order = String.valueOf(this.orderBy);
            tryLoadData();
        }
    }

    @Override
    protected void loadInitialData() {
        showLoadingLayout();
        super.loadInitialData();
        // The initial load covers any deferred update, so the pending flag is cleared.
        pendingLoad = false;
    }

    @Override
    protected void onFirstHide() {
    }

    @Override
    protected void onHide() {
    }

    @Override
    protected void onVisible() {
        if (pendingLoad) {
            tryLoadData();
        }
    }

    /**
     * Scrolls to the top and empties the adapter before reloading, so rows from the previous query
     * are not shown under the spinner.
     */
    private void tryLoadData() {
        recyclerView.scrollToPosition(0);
        adapter.clear();
        adapter.notifyDataSetChanged();
        showLoadingLayout();
        reload();
        pendingLoad = false;
    }

    @Override
    protected void bindData(int requestPosition, SearchResultResponse<List<ProductInfo>> data) {
        onSearchResult(requestPosition, data);
    }

    /**
     * Page 1 replaces the adapter contents, and an empty page 1 still shows the empty layout. When
     * the activity is waiting, suppressLoad is set before the data is forwarded, so the next
     * updateRequest stores its request without reloading this fragment.
     */
    protected void onSearchResult(int page, SearchResultResponse<List<ProductInfo>> data) {
        if (null != data && null != data.data) {
            if (page == 1) {
                if (data.data.isEmpty())
                    showEmptyLayout();
                adapter.clear();
                if (mActivity instanceof NewSearchResultActivity) {
                    NewSearchResultActivity activity = (NewSearchResultActivity) mActivity;
                    if (activity.isWaitingForResult()) {
                        suppressLoad = true;
                        activity.onResultLoaded(data);
                    }
                }
            }
            adapter.addAll(data.data);
        } else {
            // With a missing response or list, page 1 shows the empty layout, and a waiting
            // activity is released with null and no suppression.
            if (page == 1)
                showEmptyLayout();
            if (mActivity instanceof NewSearchResultActivity) {
                NewSearchResultActivity activity = (NewSearchResultActivity) mActivity;
                if (activity.isWaitingForResult()) {
                    suppressLoad = false;
                    activity.onResultLoaded(null);
                }
            }
        }

    }

    @Override
    protected PagedListPresenter createListPresenter4() {
        // Reuses the request built from the arguments when there is one; otherwise one is built
        // from the field defaults.
        presenter = new SearchResultLoader(this, null != request ? request : SearchResultListRequest.obtainRequest(orderBy, queryKey, filterType, filterName));
        return presenter;
    }

    @Override
    protected boolean isSuccess(SearchResultResponse<List<ProductInfo>> data) {
        // A response whose list is null or empty also counts as success, so it reaches bindData
        // and can show the empty layout.
        return super.isSuccess(data) || null == data.data || data.data.isEmpty();
    }

    @Override
    protected RecyclerView.Adapter createAdapter4() {
        adapter = new ProductListAdapter(mActivity, new ArrayList<ProductInfo>());
        return adapter;
    }

    @Override
    protected void initRecyclerView(BaseRecyclerView recyclerView) {
        this.recyclerView.setLinearLayoutManager(RecyclerView.VERTICAL, false);
    }

    /**
     * Loading is shown by the pull-to-refresh spinner rather than by a separate view. The check
     * avoids setting a spinner that is already running.
     */
    @Override
    public void showLoadingLayout() {
        if (!refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
    }

    /**
     * Dismissing the loading state also hides the error and empty views.
     */
    @Override
    public void dismissLoadingLayout() {
        hideNetworkErrorLayout();
        hideEmptyLayout();
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * The null checks cover calls made before onViewCreated has inflated the views.
     */
    @Override
    public void showNetworkErrorLayout() {
        if (networkErrorView != null) networkErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNetworkErrorLayout() {
        if (networkErrorView != null) networkErrorView.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyLayout() {
        if (emptyView != null) emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyLayout() {
        if (emptyView != null) emptyView.setVisibility(View.GONE);
    }

    /**
     * An empty result still releases a waiting activity, passing null.
     */
    @Override
    public void onEmpty() {
        super.onEmpty();
        if (mActivity instanceof NewSearchResultActivity) {
            NewSearchResultActivity activity = (NewSearchResultActivity) mActivity;
            if (activity.isWaitingForResult()) {
                activity.onResultLoaded(null);
            }
        }
    }

    /**
     * On error a waiting activity is released with null, so it does not keep waiting for a result.
     */
    @Override
    public void onError(String errorCode, String errorMsg) {
        super.onError(errorCode, errorMsg);
        if (mActivity instanceof NewSearchResultActivity) {
            NewSearchResultActivity activity = (NewSearchResultActivity) mActivity;
            if (activity.isWaitingForResult()) {
                activity.onResultLoaded(null);
            }
        }
    }

    /**
     * Lets the activity skip the reload of the next updateRequest, for example when it already
     * holds data for this request.
     */
    @Override
    public void setSuppressLoad(boolean suppress) {
        suppressLoad = suppress;
    }
}
