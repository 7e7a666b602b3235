/*
 * Drives a paged list screen. onCreateView inflates the list layout, and init gets a presenter,
 * layout manager and adapter from subclass hooks, optionally wraps the adapter in a footer
 * adapter, and sets up the title bar and the scroll listeners. onStart asks the presenter for page
 * one once. Scrolling near the end asks for the next page. The presenter answers through the
 * IBaseListView callbacks: onGetListData lets the subclass merge data in beforeRefreshData, then
 * notifies the adapter and updates the footer. mIsRequesting and mHasNextData are shared by the
 * callbacks and the scroll listener, so only one request runs at a time and paging stops after the
 * last page.
 */
package com.teldabex.cn.android.base.ui.fragment;

import android.os.Bundle;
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
 * M is the response type the presenter delivers for each page.
 */
public abstract class BaseRecyclerFragment<M extends BaseResponse> extends BaseFragment implements IBaseListView<M> {
    /**
     * Values getTitleType may return. Any other positive value still sets the top margin but
     * inflates no title bar.
     */
    public static final int TITLE_TYPE_BACK = 1;
    public static final int TITLE_TYPE_BACK_CART = 2;

    protected AbstractListPresenter mListPresenter;

    protected BaseRecyclerView mListView;
    private RecyclerView.Adapter mAdapter;

    /**
     * Read once in init from needShowScrollTop, which is true by default. When false, scrolling
     * never changes the button's visibility.
     */
    protected boolean mNeedShowScrollTop;
    /**
     * The last-visible position at which the scroll-to-top button appears. It is 11 by default and
     * is replaced only by a positive getScrollTopItemCount().
     */
    protected int mScrollTopCount;
    protected ImageView mScrollToTop;

    /**
     * Set when onStart first requests page one, so later onStart calls do not load it again.
     */
    protected boolean mHasInit;

    protected ViewStub mBackTitleStub;
    protected ViewStub mBackCartTitleStub;

    protected RelativeLayout mMainLayout;

    /**
     * Refreshed on every onScrolled call. The scroll-state listener reads the last position from
     * here to decide on paging.
     */
    protected int mFirstVisibleItemPosition;
    protected int mLastVisibleItemPosition;

    /**
     * Clear it with setNeedStartGetData before onStart to skip the automatic first-page load.
     */
    private boolean mNeedStartGetData;


    /**
     * True while a page request is outstanding. It is set before each presenter call and cleared
     * by every result callback, so scrolling cannot start a second request.
     */
    protected boolean mIsRequesting;
    /**
     * Only the initializer sets this true. Once it is cleared by null data or emptyData, scrolling
     * no longer requests pages.
     */
    protected boolean mHasNextData = true;

    public BaseRecyclerFragment() {
        mScrollTopCount = 11;
        mNeedStartGetData = true;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching. The layout must contain list_rv, main_rl, both title stubs
        // and scroll_to_top_iv, which init looks up.
        mMainLayout = (RelativeLayout) inflater.inflate(
                R.layout.list_base, container, false);
        // Runs before the view is returned, so the presenter and adapter exist by the time onStart
        // requests data.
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

    /**
     * Setup runs in a fixed order: presenter, then layout manager, then adapter, then title and
     * scroll handling. Each required hook that returns null, or that leaves no layout manager,
     * fails fast with NullPointerException.
     */
    private void init() {

        AbstractListPresenter listPresenter =
                createListPresenter();
        if (listPresenter == null) {
            throw new NullPointerException(
                    "The listPresenter can not be null,Please override createListPresenter()");
        }
        mListPresenter = createListPresenter();

        mListView = (BaseRecyclerView) mMainLayout.findViewById(R.id.list_rv);

        //初始化RecyclerView默认配置（LayoutManager，Decoration）
        initRecyclerViewConfig(mListView);
        // The scroll listener and the visible-position lookups below depend on a layout manager.
        if (mListView.getLayoutManager() == null) {
            throw new NullPointerException(
                    "RecyclerView's LayoutManager can not be null,Please invoke RecyclerView.setLayoutManager(xxx)");
        }

        RecyclerView.Adapter tempAdapter = createAdapter();
        if (tempAdapter == null) {
            throw new NullPointerException(
                    "RecyclerView's adapter can not be null,Please override createAdapter()");
        }

		 /*
                 * 判断是否需要加载更多Footer，如果为true需要使用FooterWrapRecyclerAdapter包裹原始Adapter
		 */
		boolean needFooterLoading = needFooterLoading();
        // The wrapper is stored as mAdapter, so later notifications and footer calls go through
        // it. getRealAdapter returns the inner adapter.
        if (needFooterLoading) {
            mAdapter = new FooterWrapRecyclerAdapter(tempAdapter);
        } else {
            mAdapter = tempAdapter;
        }
        mListView.setAdapter(mAdapter);

        // From here on, mMainLayout refers to the inner main_rl container rather than the inflated
        // root returned by onCreateView. The stubs and the scroll button are looked up inside it.
        mMainLayout = (RelativeLayout) mMainLayout.findViewById(R.id.main_rl);


        mBackTitleStub = (ViewStub) mMainLayout.findViewById(R.id.back_title_stub);
        mBackCartTitleStub = (ViewStub) mMainLayout.findViewById(R.id.back_cart_title_stub);


        mScrollToTop = (ImageView) mMainLayout.findViewById(R.id.scroll_to_top_iv);

        //根据子类的标题类型，是否需要添加页面头来判断，列表的topMargin
        int titleType = getTitleType();
        RelativeLayout.LayoutParams listParams = (RelativeLayout.LayoutParams) mListView.getLayoutParams();
        // Example: titleType 1 gives a 50dp top margin, converted by dp2px, so the list sits below
        // the inflated back bar. Zero or a negative value gives no margin and inflates no stub.
        if (titleType > 0) {
            listParams.topMargin = DisplayUtils.dp2px(50);

            View titleLay = null;
            //0 不需要 1 back 2 back+购物车
            switch (titleType) {
                case TITLE_TYPE_BACK:
                    titleLay = mBackTitleStub.inflate();
                    break;
                case TITLE_TYPE_BACK_CART:
                    titleLay = mBackCartTitleStub.inflate();
                    break;
            }

            // Both title layouts are expected to contain center_tv. The text comes from
            // getTitleName, which is empty by default.
            if (titleLay != null) {
                TextView titleTv = ((TextView) titleLay.findViewById(R.id.center_tv));
                titleTv.setText(getTitleName());
            }
        } else {
            listParams.topMargin = 0;
        }

        mListView.setLayoutParams(listParams);


        int scrollTopCount = getScrollTopItemCount();
        if (scrollTopCount > 0) {
            mScrollTopCount = scrollTopCount;
        }
        mNeedShowScrollTop = needShowScrollTop();
		// Hides the button and jumps to the top without animation. The trace engine calls bracket
		// the click.
		mScrollToTop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				mScrollToTop.setVisibility(View.GONE);
				mListView.scrollToPosition(0);
				NBSEventTraceEngine.onClickEventExit();
			}
		});
        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // getChildCount counts laid-out item views. Zero means nothing is shown, so no
                // request is made.
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();

                if (!mIsRequesting && mHasNextData) {
                    // Example: with 20 items, stopping with the last visible position at 14 or
                    // later (14 >= 20 - 6) requests the next page. The position comes from the
                    // latest onScrolled call.
                    if ((visibleItemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE && ((mLastVisibleItemPosition)) >= totalItemCount - 6)) {
                        mIsRequesting = true;
                        //判断还有数据再去加载下一页
                        mListPresenter.getNextData();
                    }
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
                    // Staggered grids report one position per span, so the last visible position
                    // is the maximum across spans and the first is the minimum. Other layout
                    // managers leave the stored positions unchanged.
                    StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                    int[] lastPositions = staggeredGridLayoutManager.findLastVisibleItemPositions(null);
                    int[] firstPositions = staggeredGridLayoutManager.findFirstVisibleItemPositions(null);
                    mLastVisibleItemPosition = findMax(lastPositions);
                    mFirstVisibleItemPosition = findMin(firstPositions);
                }
                if (mNeedShowScrollTop) {
                    // Example with the default count of 11: the button shows once position 11 (the
                    // twelfth item) is the last visible one, and hides again when scrolled above
                    // it.
                    showScrollTop(mLastVisibleItemPosition >= mScrollTopCount);
                }
            }
        });


    }

    /**
     * beforeRefreshData must update the adapter's data. Comparing item counts before and after
     * lets later pages notify only the appended range. For example, growing from 20 to 40 items
     * inserts 20 at position 20, while page 1 refreshes everything. If the count does not grow,
     * nothing is notified for a later page.
     */
    @Override
    public void onGetListData(int pageIndex, M m) {
        dismissLoadingDialog();
        int beforeSize = mAdapter.getItemCount();
        beforeRefreshData(pageIndex, m);
        if (pageIndex == 1) {
            mAdapter.notifyDataSetChanged();
        } else {

            int afterSize = mAdapter.getItemCount();
            if (afterSize > beforeSize) {
                int appendSize = afterSize - beforeSize;
                mAdapter.notifyItemRangeInserted(beforeSize, appendSize);
            }
        }

        mIsRequesting = false;

        // A null response, or one with code "0", marks the end. On a later page with items present
        // and a footer wrapper, the no-more footer is shown if the list can still scroll down;
        // otherwise a toast says loading has finished.
        if (checkIsNullData(m)) {
            mHasNextData = false;

            if (pageIndex > 1 && !isDataEmpty()) {
                if (mAdapter instanceof FooterWrapRecyclerAdapter) {
					if(!mListView.canScrollVertically(1)){//未展示footer的情况
						ToastUtil.show(R.string.loading_finish);
					}else{
						((FooterWrapRecyclerAdapter) mAdapter).showNoMore();
					}
                }

            }
        }

		// After the first page, a list that does not fill the screen shows the normal footer;
		// otherwise it shows the loading footer, or the no-more footer when no page follows.
		if(pageIndex == 1){
			if (mAdapter instanceof FooterWrapRecyclerAdapter) {
				if(!mListView.canScrollVertically(1)){//未展示footer的情况
					((FooterWrapRecyclerAdapter) mAdapter).showNormal();
				}else if(mHasNextData){
					((FooterWrapRecyclerAdapter) mAdapter).showLoading();
				}else{
					((FooterWrapRecyclerAdapter) mAdapter).showNoMore();
				}
			}
		}
    }

    /**
     * The error layout replaces the list only when it has no items. Otherwise only a toast
     * appears, and mHasNextData is unchanged, so scrolling can request the next page again.
     */
    @Override
    public void networkError() {
        mIsRequesting = false;
        dismissLoadingDialog();
        showShortToast(R.string.net_error);
        if (isDataEmpty()) {
            showNetworkErrorLayout();
        }
    }

    /**
     * Reloads page one directly. mHasInit is not checked, so this works after the initial load.
     */
    @Override
    public void onNetworkRetry() {
        hideNetworkErrorLayout();
        mIsRequesting = true;
        mListPresenter.getFirstData();
    }


    /**
     * A server message takes precedence over the generic string. code is not used. If there is a
     * footer wrapper, it switches to its error state.
     */
    @Override
    public void error(String code, String msg) {
        mIsRequesting = false;
        dismissLoadingDialog();
        if (!TextUtils.isEmpty(msg)) {
            showShortToast(msg);
        } else {
            showShortToast(R.string.get_data_error);
        }

		if(mAdapter instanceof FooterWrapRecyclerAdapter){
			((FooterWrapRecyclerAdapter)mAdapter).showError();
		}
    }

    /**
     * Ends paging. The empty layout is shown only when the list has no items, so rows already
     * shown stay visible.
     */
    @Override
    public void emptyData() {
        mIsRequesting = false;
        dismissLoadingDialog();
        mHasNextData = false;


        if (isDataEmpty()) {
            showEmptyLayout();
        }
    }

    protected void showScrollTop(boolean isShow) {
        mScrollToTop.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    protected abstract AbstractListPresenter createListPresenter();

    protected abstract RecyclerView.Adapter createAdapter();

    protected abstract void beforeRefreshData(int pageIndex, M m);

    protected abstract void initRecyclerViewConfig(BaseRecyclerView listView);

    protected boolean needShowScrollTop() {
        return true;
    }

    protected int getScrollTopItemCount() {
        return 0;
    }

    protected boolean needFooterLoading() {
        return false;
    }

    /**
     * Default end-of-data test: the response is null or its code equals the string "0". Subclasses
     * can override it for other conventions.
     */
    protected boolean checkIsNullData(M m) {
        return m == null || ("0".equals(m.code));
    }

    /**
     * Counts through mAdapter, which may be the footer wrapper.
     */
    protected boolean isDataEmpty() {
        return mAdapter.getItemCount() == 0;
    }

    protected String getTitleName() {
        return "";
    }

    protected int getTitleType() {
        return 0;
    }

    /**
     * Returns the adapter built by createAdapter, unwrapped from the footer wrapper when one is
     * present.
     */
    protected RecyclerView.Adapter getRealAdapter() {
        if (mAdapter instanceof FooterWrapRecyclerAdapter) {
            return ((FooterWrapRecyclerAdapter) mAdapter).getRealAdapter();
        }
        return mAdapter;
    }

    /**
     * Expects a non-empty array. Staggered layout managers supply one entry per span.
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
        super.onDestroy();

        // Releases the presenter's link to this view when the fragment is destroyed.
        mListPresenter.detachView();
    }
}
