/*
 * Base fragment for a paged list with pull-to-refresh, an optional title bar, a scroll-to-top
 * button and automatic next-page loading. onCreateView inflates the layout, and init() takes the
 * presenter, layout manager and adapter from subclass hooks, throwing NullPointerException if any
 * is missing and optionally wrapping the adapter with a loading footer. onStart asks the presenter
 * for page one once, and scrolling tracks the visible range and requests the next page near the
 * end. The presenter answers through onGetListData, networkError, error and emptyData, which clear
 * mIsRequesting, stop the refresh spinner and set the footer status.
 */
package com.teldabex.cn.android.base.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.base.ui.adapter.FooterWrapRecyclerAdapter;
import com.teldabex.cn.android.base.ui.view.BaseRecyclerView;
import com.teldabex.cn.android.module.common.ToastUtil;
import com.teldabex.cn.android.module.common.mvp.AbstractListPresenter;
import com.teldabex.cn.android.module.common.mvp.IBaseListView;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 基础的带上拉下拉功能的List页面
 */
public abstract class BasePtrRecyclerFragment<M extends BaseResponse> extends BaseFragment implements IBaseListView<M> {


    /**
     * Values returned by getTitleType; any positive type adds a 50dp top margin, 1 inflates the
     * back title and 2 the back-and-cart title.
     */
    public static final int TITLE_TYPE_BACK = 1;
    public static final int TITLE_TYPE_BACK_CART = 2;


    protected RelativeLayout mMainLayout;
    protected ImageView mScrollToTop;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected BaseRecyclerView mListView;
    protected ViewStub mBackTitleStub;
    protected ViewStub mBackCartTitleStub;
    /**
     * Makes onStart, which runs each time the fragment starts, load the first page only once per
     * instance.
     */
    protected boolean mHasInit;
    protected AbstractListPresenter mListPresenter;

    /**
     * Both are refreshed in onScrolled; the last position drives the next-page check and the
     * scroll-to-top threshold.
     */
    protected int mFirstVisibleItemPosition;
    protected int mLastVisibleItemPosition;

    /**
     * Either the subclass adapter or the footer wrapper around it, so its counts include the
     * footer row when wrapped.
     */
    private RecyclerView.Adapter mAdapter;
    /**
     * Cleared when a page comes back as null data or emptyData is called, and set again by
     * pullToRefresh.
     */
    protected boolean mHasNextData = true;
    /**
     * Set before each presenter request and cleared by the callbacks; while set, scrolling does
     * not ask for another page.
     */
    protected boolean mIsRequesting = false;
    /**
     * The button shows once the last visible position reaches 11, i.e. the 12th item, unless
     * getScrollTopItemCount returns a positive count.
     */
    protected int mScrollTopCount = 11;
    protected boolean mNeedShowScrollTop;
    /**
     * Calling setNeedStartGetData(false) before onStart skips the automatic first-page load.
     */
    private boolean mNeedStartGetData = true;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMainLayout = (RelativeLayout) inflater.inflate(R.layout.pull_to_refresh_list_base, container, false);
        init();
        return mMainLayout;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mNeedStartGetData && !mHasInit) {
            mHasInit = true;
            mIsRequesting = true;
            mListPresenter.getFirstData();
        }
    }

    public void setNeedStartGetData(boolean needStartGetData) {
        mNeedStartGetData = needStartGetData;
    }

    private void init() {

        // The presenter stored is from a second call of createListPresenter; this first call only
        // checks for null.
        AbstractListPresenter listPresenter = createListPresenter();
        if (listPresenter == null) {
            throw new NullPointerException("The listPresenter can not be null,Please override createListPresenter()");
        } else {
            mListPresenter = createListPresenter();
        }

        mListView = (BaseRecyclerView) mMainLayout.findViewById(R.id.list_rv);
        // The subclass must set a layout manager here; it is checked right after.
        initRecyclerViewConfig(mListView);
        if (mListView.getLayoutManager() == null) {
            throw new NullPointerException("RecyclerView's LayoutManager can not be null,Please invoke RecyclerView.setLayoutManager(xxx)");
        }
        RecyclerView.Adapter tempAdapter = createAdapter();
        if (tempAdapter == null) {
            throw new NullPointerException("RecyclerView's adapter can not be null,Please override createAdapter()");
        }

        boolean needFooterLoading = needFooterLoading();
        if (needFooterLoading) {
            mAdapter = new FooterWrapRecyclerAdapter(tempAdapter);
        } else {
            mAdapter = tempAdapter;
        }
        mListView.setAdapter(mAdapter);


        // From here mMainLayout refers to the inner main_rl view, and the following lookups search
        // within it.
        mMainLayout = (RelativeLayout) mMainLayout.findViewById(R.id.main_rl);
        mBackTitleStub = (ViewStub) mMainLayout.findViewById(R.id.back_title_stub);
        mBackCartTitleStub = (ViewStub) mMainLayout.findViewById(R.id.back_cart_title_stub);
        mScrollToTop = (ImageView) mMainLayout.findViewById(R.id.scroll_to_top_iv);
        mSwipeRefreshLayout = (SwipeRefreshLayout) mMainLayout.findViewById(R.id.swipe_ptr_lay);

        int titleType = getTitleType();
        // The cast requires the refresh layout's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams ptrParams = (RelativeLayout.LayoutParams) mSwipeRefreshLayout.getLayoutParams();
        if (titleType > 0) {
            // Leaves 50dp above the list for the title bar.
            ptrParams.topMargin = DisplayUtils.dp2px(50);
            View titleLay = null;
            switch (titleType) {
                case TITLE_TYPE_BACK:
                    titleLay = mBackTitleStub.inflate();
                    break;
                case TITLE_TYPE_BACK_CART:
                    titleLay = mBackCartTitleStub.inflate();
                    break;
                default:
                    break;
            }
            // An unknown positive type still gets the margin but no title text.
            if (titleLay != null) {
                TextView titleTv = (TextView) titleLay.findViewById(R.id.center_tv);
                titleTv.setText(getTitleName());
            }
        } else {
            ptrParams.topMargin = 0;
        }
        mSwipeRefreshLayout.setLayoutParams(ptrParams);

        // A zero or negative count keeps the default of 11.
        int scrollTopCount = getScrollTopItemCount();
        if (scrollTopCount > 0) {
            mScrollTopCount = scrollTopCount;
        }
        mNeedShowScrollTop = needShowScrollTop();
        mScrollToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Hidden at once; the next onScrolled call decides visibility again.
                mScrollToTop.setVisibility(View.GONE);
                mListView.scrollToPosition(0);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // 下拉刷新
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pullToRefresh();
                // Forces the spinner off after 3000 ms even if no callback arrives;
                // refreshComplete stops it earlier when a response comes.
                mSwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, 3000);
            }
        });

        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                //滚动停止且接近列表底部时开始加载下一页数据
                if (!mIsRequesting && mHasNextData && visibleItemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE
                        && mLastVisibleItemPosition >= totalItemCount - 6) {
                    // Example: with 20 items and the last visible position at 14, 14 >= 20 - 6
                    // triggers the request; mIsRequesting then blocks repeats until a callback.
                    mIsRequesting = true;
                    mListPresenter.getNextData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                    mFirstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
                    mLastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition();
                } else if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    mFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    mLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                    // Staggered layouts report one position per span, so the largest last and
                    // smallest first position across spans are taken.
                    int[] lastPositions = staggeredGridLayoutManager.findLastVisibleItemPositions(null);
                    int[] firstPositions = staggeredGridLayoutManager.findFirstVisibleItemPositions(null);
                    mLastVisibleItemPosition = findMax(lastPositions);
                    mFirstVisibleItemPosition = findMin(firstPositions);
                }

                if (mNeedShowScrollTop) {
                    // With the default threshold, a last visible position of 11 shows the button
                    // and 10 hides it.
                    showScrollTop(mLastVisibleItemPosition >= mScrollTopCount);
                }

            }
        });
    }


    @Override
    public void onGetListData(int page, M m) {
        dismissLoadingDialog();
        refreshComplete();
        // Counted before beforeRefreshData lets the subclass add the new page to its data.
        final int beforeSize = mAdapter.getItemCount();

        beforeRefreshData(page, m);
        // Page one replaces everything; later pages notify only the appended range, e.g. 20 items
        // before and 40 after inserts 20 starting at 20.
        if (page == 1) {
            mAdapter.notifyDataSetChanged();
        } else {
            final int afterSize = mAdapter.getItemCount();
            if (afterSize > beforeSize) {
                int appendSize = afterSize - beforeSize;
                mAdapter.notifyItemRangeInserted(beforeSize, appendSize);
            }
        }

        mIsRequesting = false;

        // Null data ends paging; on later pages with items shown, a toast appears when the list
        // cannot scroll further down, otherwise the footer shows no more.
        if (checkIsNullData(m)) {
            mHasNextData = false;
            if (page > 1 && !isDataEmpty()) {
                if (mAdapter instanceof FooterWrapRecyclerAdapter) {
                    if (!mListView.canScrollVertically(1)) {
                        ToastUtil.show(R.string.loading_finish);
                    } else {

                        ((FooterWrapRecyclerAdapter) mAdapter).showNoMore();
                    }
                }

            }
        }

        if (page == 1) {
            if (mAdapter instanceof FooterWrapRecyclerAdapter) {

                // When the first page fits without scrolling down, the footer shows the normal
                // state instead of loading.
                if (!mListView.canScrollVertically(1)) {
                    ((FooterWrapRecyclerAdapter) mAdapter).showNormal();
                } else {

                    ((FooterWrapRecyclerAdapter) mAdapter).showLoading();
                }
            }
        }
    }

    @Override
    public void networkError() {
        mIsRequesting = false;
        dismissLoadingDialog();
        refreshComplete();
        showShortToast(R.string.net_error);
        // The error layout replaces the list only when nothing is listed; existing items stay
        // visible otherwise.
        if (isDataEmpty()) {
            showNetworkErrorLayout();
        }
    }

    @Override
    public void onNetworkRetry() {
        // A retry always restarts from the first page.
        hideNetworkErrorLayout();
        mIsRequesting = true;
        mListPresenter.getFirstData();
    }

    @Override
    public void error(String code, String msg) {
        mIsRequesting = false;
        dismissLoadingDialog();
        refreshComplete();

        // A server message is shown when present, otherwise a generic error string.
        if (!TextUtils.isEmpty(msg)) {
            showShortToast(msg);
        } else {
            showShortToast(R.string.get_data_error);
        }
        // The footer shows the error state only when the adapter is wrapped.
        if (mAdapter instanceof FooterWrapRecyclerAdapter) {
            ((FooterWrapRecyclerAdapter) mAdapter).showError();
        }
    }


    @Override
    public void emptyData() {
        mIsRequesting = false;
        dismissLoadingDialog();
        refreshComplete();
        mHasNextData = false;
        // The empty layout appears only when the adapter holds no items.
        if (isDataEmpty()) {
            showEmptyLayout();
        }
    }

    protected void showScrollTop(boolean show) {
        mScrollToTop.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Gives subclasses the unwrapped adapter so they can reach their own data.
     */
    protected RecyclerView.Adapter getRealAdapter() {
        return mAdapter instanceof FooterWrapRecyclerAdapter ? ((FooterWrapRecyclerAdapter) mAdapter).getRealAdapter() : mAdapter;
    }

    /**
     * Requires a non-empty array, as returned per span by the staggered layout manager.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    private int findMin(int[] lastPositions) {
        int min = lastPositions[0];
        for (int value : lastPositions) {
            if (value < min) {
                min = value;
            }
        }
        return min;
    }

    @Override
    public void onDestroy() {
        // Pairs with the presenter created in init.
        super.onDestroy();
        //解绑
        mListPresenter.detachView();
    }

    /**
     * Runs whether or not a request is in flight, and resets mHasNextData so paging resumes after
     * the refresh.
     */
    protected void pullToRefresh() {
        mIsRequesting = true;
        mHasNextData = true;
        mListPresenter.getFirstData();
    }

    protected void refreshComplete() {
        // Stopping the spinner only when it runs makes this callable from every callback.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }


    /**
     * 初始化RecyclerView的相关配置
     */
    protected abstract void initRecyclerViewConfig(BaseRecyclerView recyclerView);

    /**
     * 创建mListPresenter
     */
    protected abstract AbstractListPresenter createListPresenter();

    /**
     * 创建Adapter
     */
    protected abstract RecyclerView.Adapter createAdapter();


    /**
     * 如果要显示标题，返回标题名称
     */
    protected String getTitleName() {
        // The default empty name goes with the default title type of 0, which shows no title.
        return "";
    }

    protected int getTitleType() {
        // Zero or a negative value means no title bar and a top margin of 0.
        return 0;
    }

    /**
     * 成功获取数据后的处理
     */
    protected abstract void beforeRefreshData(int page, M m);

    protected boolean needShowScrollTop() {
        // With the default true, onScrolled toggles the scroll-to-top button.
        return true;
    }

    /**
     * 返回要显示显示几条数据的时候可以回到顶部(回到顶部item的个数)
     */
    protected int getScrollTopItemCount() {
        // The default 0 keeps the threshold at 11.
        return 0;
    }

    protected boolean needFooterLoading() {
        // With the default false the adapter is not wrapped, so every footer status call is
        // skipped.
        return false;
    }

    protected boolean checkIsNullData(M m) {
        // By default, a null response or a code of "0" counts as no more data; subclasses may
        // override this.
        return m == null || "0".equals(m.code);
    }

    protected boolean isDataEmpty() {
        // This holds with the footer wrapper too, because the wrapper reports 0 when the wrapped
        // adapter is empty.
        return mAdapter.getItemCount() == 0;
    }

}
