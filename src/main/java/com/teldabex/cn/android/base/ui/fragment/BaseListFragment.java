/*
 * Paged list screen base that builds a pull-to-refresh RecyclerView from a subclass-supplied
 * presenter, layout manager and adapter, then drives paging through the presenter and reacts to
 * its PagedListView callbacks. The first refresh is sent from onStart, later pages come from the
 * scroll listener when the user stops near the end, and pull-to-refresh restarts from page one.
 * The isLoading and hasMore flags are shared between these triggers and the callbacks. A request
 * sets isLoading and each callback clears it, and no next-page load starts while isLoading is set
 * or hasMore is false. Optional hooks pick a title bar, scroll-to-top button behaviour and
 * load-more footer wrapping.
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
import com.teldabex.cn.android.base.ui.adapter.LoadMoreAdapter;
import com.teldabex.cn.android.base.ui.view.BaseRecyclerView;
import com.teldabex.cn.android.common.toast.ToastUtil;
import com.teldabex.cn.android.module.common.list.PagedListPresenter;
import com.teldabex.cn.android.module.common.list.PagedListView;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.teldabex.cn.android.widget.QuestionIconView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public abstract class BaseListFragment<M extends BaseResponse> extends BaseFragment
        implements PagedListView<M> {

    public static final int TITLE_TYPE_BACK = 1;
    public static final int TITLE_TYPE_BACK_CART = 2;

    /**
     * The adapter actually set on the RecyclerView, either the subclass adapter or a
     * LoadMoreAdapter wrapping it; item counts and notifications go through this one.
     */
    private RecyclerView.Adapter adapter;
    /**
     * When false, onStart sends no initial refresh and loading must be started elsewhere.
     */
    private boolean loadOnStart = true;
    /**
     * Read once in setupView, so setRefreshEnabled only takes effect if called before the view is
     * created.
     */
    boolean refreshEnabled = true;
    protected QuestionIconView questionIconView;
    protected RelativeLayout contentLayout;
    protected ImageView scrollTopView;
    protected ViewStub backTitleStub;
    protected ViewStub backCartTitleStub;
    /**
     * Updated by the scroll listener from the layout manager, and used by the load-more check and
     * by scroll-to-top visibility.
     */
    protected int firstVisiblePosition;
    protected int lastVisiblePosition;
    protected boolean enableScrollTop;
    /**
     * Position from which the scroll-to-top button is shown; it gates only that button, not page
     * loading. A positive getLoadMoreThreshold overrides the default of 11.
     */
    protected int loadMoreThreshold = 11;
    protected SwipeRefreshLayout refreshLayout;
    protected BaseRecyclerView recyclerView;
    protected PagedListPresenter listPresenter;
    protected boolean isLoading;
    protected boolean hasMore = true;
    /**
     * Guards the one-time initial refresh so a restarted fragment does not reload;
     * LazyListFragment checks and sets the same flag.
     */
    protected boolean initialLoadSent;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // setupView looks up every child view in the content view of statusView, so the layout
        // must be set before it runs.
        setContentView(R.layout.base_pull_to_refresh_list_base);

        contentLayout = (RelativeLayout) statusView.getContentView();

        setupView();

        return statusView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs at most once per fragment instance because of initialLoadSent. isLoading is set
        // first so the scroll listener will not request page two during the first request.
        if (loadOnStart && !initialLoadSent) {
            initialLoadSent = true;
            isLoading = true;
            listPresenter.refresh();
        }
    }

    public void setLoadOnStart(boolean loadOnStart) {
        this.loadOnStart = loadOnStart;
    }

    private void setupView() {
        if (createListPresenter4() == null) {
            throw new NullPointerException("The listPresenter can not be null,Please override createListPresenter()");
        }
        listPresenter = createListPresenter4();

        recyclerView = (BaseRecyclerView) contentLayout
                .findViewById(R.id.list_rv);

        // The subclass must set a layout manager here, because the scroll listener reads visible
        // positions from it.
        initRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() == null) {
            throw new NullPointerException("RecyclerView's LayoutManager can not be null,Please invoke RecyclerView.setLayoutManager(xxx)");
        }
        RecyclerView.Adapter adapter = createAdapter4();
        if (adapter == null) {
            throw new NullPointerException("RecyclerView's adapter can not be null,Please override createAdapter()");
        }
        // When wrapping, this.adapter holds the wrapper and getRawAdapter gives back the subclass
        // adapter.
        if (useLoadMoreAdapter()) {
            this.adapter = new LoadMoreAdapter(adapter);
        } else {
            this.adapter = adapter;
        }
        recyclerView.setAdapter(this.adapter);

        backTitleStub = (ViewStub) contentLayout.findViewById(R.id.back_title_stub);
        backCartTitleStub = (ViewStub) contentLayout.findViewById(R.id.back_cart_title_stub);
        scrollTopView = (ImageView) contentLayout.findViewById(R.id.scroll_to_top_iv);
        questionIconView = (QuestionIconView) contentLayout.findViewById(R.id.question_icon_view);

        refreshLayout = (SwipeRefreshLayout) contentLayout.findViewById(R.id.swipe_ptr_lay);
        refreshLayout.setEnabled(refreshEnabled);
        int titleType = getTitleType();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) refreshLayout.getLayoutParams();
        // Any positive type gets the 50dp top margin, but only types 1 and 2 inflate a title bar,
        // whose center text comes from getCenterText. Zero or a negative type leaves no title and
        // no margin.
        if (titleType > 0) {
            lp.topMargin = DisplayUtils.dp2px(50.0F);
            View titleView = null;
            switch (titleType) {
                case TITLE_TYPE_BACK:
                    titleView = backTitleStub.inflate();
                    break;
                case TITLE_TYPE_BACK_CART:
                    titleView = backCartTitleStub.inflate();
                    break;
            }
            if (titleView != null) {
                TextView centerTv = (TextView) titleView.findViewById(R.id.center_tv);
                centerTv.setText(getCenterText());
            }
        } else {
            lp.topMargin = 0;
        }
        refreshLayout.setLayoutParams(lp);

        // A zero or negative value keeps the default of 11.
        int loadMoreThreshold = getLoadMoreThreshold();
        if (loadMoreThreshold > 0) {
            this.loadMoreThreshold = loadMoreThreshold;
        }

        // The margin is applied only when it is positive and the button already has RelativeLayout
        // params.
        int scrollTopMargin = getScrollTopMargin();
        if (scrollTopMargin > 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrollTopView.getLayoutParams();
            if (params != null) {
                params.bottomMargin = scrollTopMargin;
                scrollTopView.setLayoutParams(params);
            }
        }
        // Captured once; when false, the scroll listener never toggles the button.
        enableScrollTop = shouldEnableScrollTop();
        scrollTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                scrollTopView.setVisibility(View.GONE);
                recyclerView.scrollToPosition(0);
                NBSEventTraceEngine.onClickEventExit();
            }
        });


        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
                // The spinner is stopped after 3 seconds even if no presenter callback arrives;
                // callbacks stop it earlier through stopRefreshing.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(false);
                    }
                }, 3000);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int visibleCount = layoutManager.getChildCount();
                int totalCount = layoutManager.getItemCount();
                // A request is already in flight or paging has ended, so no further page is asked
                // for.
                if (isLoading || !hasMore) {
                    return;
                }
                // Loads the next page once scrolling settles with the last visible item within six
                // of the end. For example, with 40 items a lastVisiblePosition of 34 or more
                // triggers it, and 33 does not. lastVisiblePosition comes from onScrolled, so it
                // reflects the latest scroll.
                if (visibleCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisiblePosition >= totalCount - 6) {
                    isLoading = true;
                    listPresenter.loadNextPage();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // GridLayoutManager is tested first because it is a LinearLayoutManager subclass;
                // both branches read the same methods.
                if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                    firstVisiblePosition = gridLayoutManager.findFirstVisibleItemPosition();
                    lastVisiblePosition = gridLayoutManager.findLastVisibleItemPosition();
                } else if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                    lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                    // Staggered grids report one position per span, so the overall first and last
                    // visible items are the minimum and maximum of those arrays.
                    int[] lastVisibleItemPosition = staggeredGridLayoutManager.findLastVisibleItemPositions(null);
                    int[] firstVisibleItemPosition = staggeredGridLayoutManager.findFirstVisibleItemPositions(null);
                    lastVisiblePosition = maxOf(lastVisibleItemPosition);
                    firstVisiblePosition = minOf(firstVisibleItemPosition);
                }

                // With the default threshold of 11, the button shows once item 11 or later is the
                // last visible one, and hides again when the list is scrolled back above it.
                if (enableScrollTop) {
                    setScrollTopVisible(lastVisiblePosition >= loadMoreThreshold);
                }
            }
        });
    }

    /**
     * 在{@link BaseListFragment#onCreateView(LayoutInflater, ViewGroup, Bundle)}中调用的方法，用于初始化{@link RecyclerView}
     * 你应该在这里初始化你的{@link RecyclerView}和{@link RecyclerView.LayoutManager}
     * @param recyclerView
     */
    protected abstract void initRecyclerView(BaseRecyclerView recyclerView);

    /**
     * Called by the presenter with a page number and its response; the subclass binds the data
     * first, then the adapter is notified. Page 1 gets a full refresh, while later pages notify
     * only the appended range. For example, 20 items before and 30 after inserts 10 items at
     * position 20. No notification is sent if the count did not grow.
     */
    @Override
    public void onPageLoaded(int page, M response) {
        dismissLoadingLayout();
        stopRefreshing();
        // Captured before bindData so the appended range can be computed.
        int oldItemCount = adapter.getItemCount();
        bindData(page, response);
        if (page == 1) {
            adapter.notifyDataSetChanged();
        } else {
            int newItemCount = adapter.getItemCount();
            if (newItemCount > oldItemCount) {
                adapter.notifyItemRangeInserted(oldItemCount, newItemCount - oldItemCount);
            }
        }
        isLoading = false;
        if (isSuccess(response)) {
            hasMore = false;
            if (page == 1 && isAdapterEmpty()) {
                showEmptyLayout();
            } else if (page > 1 && !isAdapterEmpty()) {
                if (adapter instanceof LoadMoreAdapter) {
                    if (!recyclerView.canScrollVertically(1)) {
                        ToastUtil.show(R.string.loading_finish);
                    } else {
                        ((LoadMoreAdapter) adapter).showLoading();
                    }
                }
            }
        }
        // On the first page, the LoadMoreAdapter footer state depends on whether the list can
        // still scroll down, as reported by canScrollVertically(1).
        if (page == 1) {
            if (adapter instanceof LoadMoreAdapter) {
                if (!recyclerView.canScrollVertically(1)) {
                    ((LoadMoreAdapter) adapter).showError();
                } else {
                    ((LoadMoreAdapter) adapter).showIdle();
                }
            }
        }
    }

    /**
     * Treated as a network failure. The error layout replaces the list only when nothing is shown;
     * otherwise the existing items stay and only a toast appears.
     */
    @Override
    public void onEmpty() {
        isLoading = false;
        dismissLoadingLayout();
        stopRefreshing();
        showShortToast(R.string.net_error);
        if (isAdapterEmpty()) {
            showNetworkErrorLayout();
        }
    }

    /**
     * Retrying from the network error layout restarts from the first page.
     */
    @Override
    public void onNetworkRetry() {
        hideNetworkErrorLayout();
        isLoading = true;
        listPresenter.refresh();
    }

    /**
     * Shows the server message when it is non-empty, else a generic error. hasMore is left
     * unchanged, so a later scroll near the end can call loadNextPage again.
     */
    @Override
    public void onError(String errno, String error) {
        isLoading = false;
        dismissLoadingLayout();
        stopRefreshing();
        if (!TextUtils.isEmpty(error)) {
            showShortToast(error);
        } else {
            showShortToast(R.string.get_data_error);
        }
        if (adapter instanceof LoadMoreAdapter) {
            ((LoadMoreAdapter) adapter).showNoMore();
        }
    }

    /**
     * Signals that paging has ended: hasMore is cleared so the scroll listener stops requesting
     * pages, and an empty list shows the empty layout.
     */
    @Override
    public void onComplete() {
        isLoading = false;
        dismissLoadingLayout();
        stopRefreshing();
        hasMore = false;
        if (isAdapterEmpty()) {
            showEmptyLayout();
        }
    }

    protected void setScrollTopVisible(boolean abc) {
        scrollTopView.setVisibility(abc ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns the subclass adapter, unwrapping the LoadMoreAdapter when one is used.
     */
    protected RecyclerView.Adapter getRawAdapter() {
        if (adapter instanceof LoadMoreAdapter) {
            return ((LoadMoreAdapter) adapter).getWrappedAdapter();
        }
        return adapter;
    }

    protected String getCenterText() {
        return "";
    }

    protected int getTitleType() {
        return 0;
    }

    protected boolean shouldEnableScrollTop() {
        return true;
    }

    protected int getLoadMoreThreshold() {
        return 0;
    }

    protected int getScrollTopMargin() {
        return 0;
    }

    protected boolean useLoadMoreAdapter() {
        return false;
    }

    /**
     * By default, a null response or one with code "0" counts as success; onPageLoaded clears
     * hasMore when this returns true.
     */
    protected boolean isSuccess(M response) {
        return response == null || "0".equals(response.code);
    }

    /**
     * Expects a non-empty array, since numbers[0] seeds the result; the same holds for minOf.
     */
    private int maxOf(int[] numbers) {
        int result = numbers[0];
        for (int i : numbers) {
            if (i > result) {
                result = i;
            }
        }
        return result;
    }

    private int minOf(int[] numbers) {
        int result = numbers[0];
        for (int i : numbers) {
            if (i < result) {
                result = i;
            }
        }
        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listPresenter.cancelRequest();
    }

    /**
     * Restarts paging from the first page. hasMore is reset so the scroll listener can load
     * further pages again after paging had ended.
     */
    protected void reload() {
        isLoading = true;
        hasMore = true;
        listPresenter.refresh();
    }

    protected void stopRefreshing() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected int getTitleLayoutHeight() {
        // Matches the 50dp top margin that setupView gives the refresh layout for positive title
        // types.
        return getTitleType() > 0 ? DisplayUtils.dp2px(50.0F) : 0;
    }

    /**
     * Counts the adapter set on the RecyclerView, so when a LoadMoreAdapter wraps the list, its
     * own count is what is tested.
     */
    protected boolean isAdapterEmpty() {
        return adapter.getItemCount() == 0;
    }

    /**
     * 绑定数据，在这里绑定数据到你的adapter即可
     * @param page
     * @param response
     */
    protected abstract void bindData(int page, M response);

    /**
     * 创建一个 {@link PagedListPresenter} 对象，它控制着 {@link PagedListView} 的行为
     * @return
     */
    protected abstract PagedListPresenter createListPresenter4();

    /**
     * 创建一个Adapter对象，这将用于 {@link RecyclerView#setAdapter(RecyclerView.Adapter)}
     * @return
     */
    protected abstract RecyclerView.Adapter createAdapter4();

    /**
     * Must be called before onCreateView to have any effect, since setupView reads the flag once.
     */
    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }
}
