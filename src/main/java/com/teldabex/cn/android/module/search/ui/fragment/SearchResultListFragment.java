/*
 * Shows one sorted list of product search results and keeps it in step with the hosting
 * NewSearchResultActivity. onCreate turns the fragment arguments into a SearchResultListRequest,
 * and the presenter uses that request to load pages, which arrive in beforeRefreshData. When the
 * activity is searching, the first page (or null on failure) is passed back through
 * onGetSearchResult. The activity then pushes changed requests through onChangeRequest, and
 * mFromSelf stops a reload the fragment's own result caused. A hidden fragment sets needUpdateData
 * to put off reloading until it becomes visible, and full-size error and empty views sit over the
 * list.
 */
package com.teldabex.cn.android.module.search.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.fragment.BasePtrRecyclerFragmentInVP;
import com.teldabex.cn.android.base.ui.view.BaseRecyclerView;
import com.teldabex.cn.android.module.common.mvp.AbstractListPresenter;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.teldabex.cn.android.module.product.ui.adapter.ProductCommonListAdapter;
import com.teldabex.cn.android.module.search.model.request.SearchResultListRequest;
import com.teldabex.cn.android.module.search.model.response.SearchResultResponse;
import com.teldabex.cn.android.module.search.presenter.SearchResultListPresenter;
import com.teldabex.cn.android.module.search.ui.activity.NewSearchResultActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class SearchResultListFragment extends BasePtrRecyclerFragmentInVP<SearchResultResponse<List<ProductInfo>>>
        implements NewSearchResultActivity.SearchListFilterListener{

    /**
     * Sent to the server as a string in request.order, and overwritten by the orderBy argument
     * when arguments exist.
     */
    private int mOrderBy = 1;
    private String mQueryKey, mFilterName;
    private int mFilterType;

    private ProductCommonListAdapter mListAdapter;
    private SearchResultListPresenter mListPresenter;
    private SearchResultListRequest mListRequest;

    private View mNetErrorLayout;
    private View mEmptyLayout;

    /**
     * mFromSelf is true while a request change comes from this fragment's own result, so
     * onChangeRequest skips one reload; needUpdateData records a change that arrived while the
     * fragment was hidden.
     */
    private boolean mFromSelf, needUpdateData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are set by newInstance; without them mListRequest stays null and
        // createListPresenter builds a request from the field defaults.
        Bundle bundle = getArguments();
        if(bundle != null) {
            mOrderBy = bundle.getInt("orderBy");
            mQueryKey = bundle.getString("queryKey");
            mFilterType = bundle.getInt("filterType");
            mFilterName = bundle.getString("filterName");

            mListRequest = SearchResultListRequest.obtainRequest(mOrderBy, mQueryKey, mFilterType, mFilterName);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both overlays are inflated without a parent and added over the list at full size.
        mNetErrorLayout = mInflater.inflate(R.layout.net_work_error_layout, null);
        mNetErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                if(mActivity instanceof NewSearchResultActivity) {
                    NewSearchResultActivity newSearchResultActivity = (NewSearchResultActivity) mActivity;
                    // Puts the activity back into searching mode only when it is idle and has no
                    // filters, so the next first page is reported to it.
                    if (!newSearchResultActivity.isSearching() && !newSearchResultActivity.isHasFilters())
                        newSearchResultActivity.setSearching(true);
                }
                hideNetworkErrorLayout();
                showLoadingDialog();
                pullToRefresh();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mMainLayout.addView(mNetErrorLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mEmptyLayout = mInflater.inflate(R.layout.search_empty_layout, null);
        mMainLayout.addView(mEmptyLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // mListAdapter must already be set by createAdapter by this point, or these calls throw.
        mListAdapter.setFromPage("search_result_page");
        mListAdapter.setStatisticskey(mQueryKey);
        mListAdapter.setMobClickEvent("search_result-cart");
    }

    @Override
    public void onChangeRequest(SearchResultListRequest request) {
        if(request != null) {
            // The incoming request is shared, so each fragment stamps its own sort order on it
            // before keeping it.
            request.order = String.valueOf(mOrderBy);
            mQueryKey = request.q;
            mListAdapter.setStatisticskey(mQueryKey);

            mListRequest = request;
            mListPresenter.setListRequest(mListRequest);

            // A change caused by this fragment's own first-page result needs no reload, because
            // that data is already shown; the flag is cleared after one use either way.
            if(!mFromSelf) {

                // A hidden fragment only marks the change here, and onUserVisible reloads once it
                // is shown.
                if(SearchResultListFragment.this.getUserVisibleHint())
                    refreshData();
                else
                    needUpdateData = true;
            }

            mFromSelf = false;
        }
    }

    @Override
    public void onChangePriceOrder(int orderBy) {
        // order大于2 为价格排序
        if(mOrderBy > 2 && mOrderBy != orderBy) {
            mOrderBy = orderBy;
            mListPresenter.getListRequest().order = String.valueOf(mOrderBy);
            refreshData();
        }
    }

    @Override
    protected void onFirstUserVisible() {
        showLoadingDialog();
        super.onFirstUserVisible();
        // Any pending change is already in the request the presenter holds, so no second reload is
        // needed.
        needUpdateData = false;
    }

    @Override
    protected void onUserVisible() {
        if(needUpdateData)
            refreshData();
    }

    @Override
    protected void onFirstUserInvisible() {
    }

    @Override
    protected void onUserInvisible() {
    }

    private void refreshData() {
        // Scrolling to the top and emptying the adapter before the pull keeps old results from
        // showing under a new query.
        mListView.scrollToPosition(0);
        mListAdapter.clear();
        mListAdapter.notifyDataSetChanged();
        showLoadingDialog();
        pullToRefresh();
        needUpdateData = false;
    }

    @Override
    protected void beforeRefreshData(int pageNum, SearchResultResponse<List<ProductInfo>> response) {
        // A first page replaces the adapter contents, and later pages are appended.
        if(response != null && response.data != null) {

            if(pageNum == 1) {
                //当第一页的时候无内容，显示空状态
                if(response.data.isEmpty()) {
                    showEmptyLayout();
                }

                mListAdapter.clear();
                if(mActivity instanceof NewSearchResultActivity) {
                    NewSearchResultActivity searchResultActivity = (NewSearchResultActivity) mActivity;
                        if (searchResultActivity.isSearching()) {
                            // Set before notifying the activity, so a request change that this
                            // result triggers is not treated as an outside change.
                            mFromSelf = true;
                            searchResultActivity.onGetSearchResult(response);
                        }
                }

            }

            mListAdapter.addAll(response.data);

        } else {
            // A null response or null data list shows the empty view on the first page, and a
            // searching activity receives null.
            if(pageNum == 1) {
                //当第一页contentResult,NUll时，显示空数据页
                showEmptyLayout();
            }

            if(mActivity instanceof NewSearchResultActivity) {
                NewSearchResultActivity searchResultActivity = (NewSearchResultActivity) mActivity;
                if (searchResultActivity.isSearching()) {
                    mFromSelf = false;
                    searchResultActivity.onGetSearchResult(null);
                }
            }
        }
    }

    @Override
    protected AbstractListPresenter createListPresenter() {
        // Uses the request built from the arguments, or a new one built from the default fields.
        mListPresenter = new SearchResultListPresenter(this, mListRequest != null ? mListRequest : SearchResultListRequest.obtainRequest(mOrderBy, mQueryKey, mFilterType, mFilterName));
        return mListPresenter;
    }

    @Override
    protected boolean checkIsNullData(SearchResultResponse<List<ProductInfo>> response) {
        // A response whose product list is null or empty also counts as having no data.
        return super.checkIsNullData(response) || response.data == null || response.data.isEmpty();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        mListAdapter = new ProductCommonListAdapter(mActivity, new ArrayList<ProductInfo>());
        return mListAdapter;
    }

    @Override
    protected void initRecyclerViewConfig(BaseRecyclerView listView) {
        mListView.instanceForListView(1, false);
    }

    @Override
    public void showLoadingDialog() {
        // The check keeps a running refresh animation from being restarted.
        if(!mSwipeRefreshLayout.isRefreshing())
            mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void dismissLoadingDialog() {
        // Stopping the spinner also hides both overlays.
        hideNetworkErrorLayout();
        hideEmptyLayout();

        if(mSwipeRefreshLayout.isRefreshing())
            mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showNetworkErrorLayout() {
        // The overlays exist only after onViewCreated, so earlier calls do nothing.
        if(mNetErrorLayout != null)
            mNetErrorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNetworkErrorLayout() {
        if(mNetErrorLayout != null)
            mNetErrorLayout.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyLayout() {
        if(mEmptyLayout != null)
            mEmptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyLayout() {
        if(mEmptyLayout != null)
            mEmptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void networkError() {
        super.networkError();
        // On a network failure or a server error, a searching activity gets null, the same as with
        // a response that has no data.
        if(mActivity instanceof NewSearchResultActivity) {
            NewSearchResultActivity searchResultActivity = (NewSearchResultActivity) mActivity;
            if (searchResultActivity.isSearching()) {
                searchResultActivity.onGetSearchResult(null);
            }
        }
    }

    @Override
    public void error(String errorCode, String msg) {
        super.error(errorCode, msg);
        if(mActivity instanceof NewSearchResultActivity) {
            NewSearchResultActivity searchResultActivity = (NewSearchResultActivity) mActivity;
            if (searchResultActivity.isSearching()) {
                searchResultActivity.onGetSearchResult(null);
            }
        }
    }

    @Override
    public void onChangeFromSelf(boolean self) {
        mFromSelf = self;
    }

    public static SearchResultListFragment newInstance(int orderBy, String queryKey) {
        // Defaults to no filter: filterType -1 and an empty filterName.
        return newInstance(orderBy, queryKey, -1, "");
    }

    public static SearchResultListFragment newInstance(int orderBy, String queryKey, int filterType, String filterName) {
        SearchResultListFragment fragment = new SearchResultListFragment();
        Bundle bundle = new Bundle();
        // The keys must match the ones read in onCreate.
        bundle.putInt("orderBy", orderBy);
        bundle.putString("queryKey", queryKey);
        bundle.putInt("filterType", filterType);
        bundle.putString("filterName", filterName);
        fragment.setArguments(bundle);
        return fragment;
    }
}
