/*
 * Hosts a paged RecyclerView list inside the base fragment's status view and drives it through a
 * PagedListPresenter. setupList takes the presenter, layout manager and adapter from subclass
 * hooks, adds an optional title bar and a scroll-to-top button, and installs a scroll listener
 * that asks for the next page near the end of the list. The presenter reports back through
 * onPageLoaded, onEmpty, onError and onComplete, where subclasses fill their data in
 * handleResponse and the adapter is notified. The loading flag is set before each request and
 * cleared by those callbacks, which keeps the scroll listener from starting a second request while
 * one is running.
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
import com.teldabex.cn.android.base.ui.adapter.LoadMoreAdapter;
import com.teldabex.cn.android.base.ui.view.BaseRecyclerView;
import com.teldabex.cn.android.common.toast.ToastUtil;
import com.teldabex.cn.android.module.common.list.PagedListPresenter;
import com.teldabex.cn.android.module.common.list.PagedListView;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public abstract class BaseListFragment2<M extends BaseResponse> extends BaseFragment implements PagedListView<M> {

    /**
     * 显示标题和返回键
     */
    public static final int TITLE_STYLE_BACK = 1;
    /**
     * 显示标题和返回键以及购物袋
     */
    public static final int TITLE_STYLE_BACK_CART = 2;

    /**
     * 底部是否允许load more
     */
    protected boolean canLoadMore = true;
    /**
     * 分页加载的presenter
     */
    protected PagedListPresenter presenter;
    /**
     * RecyclerView
     */
    protected BaseRecyclerView recyclerView;
    /**
     * RecyclerView的适配器
     **/
    private RecyclerView.Adapter adapter;

    /**
     * 第一个可见的Item的位置
     */
    protected int firstVisiblePosition;
    /**
     * 最后一个可见Item的位置
     **/
    protected int lastVisiblePosition;
    /**
     * 数据加载中(RecyclerView底部在加载更多)
     **/
    protected boolean loading;
    /**
     * 是否已请求过数据,即调用过presenter.refresh()方法,用于避免onStart()方法多次调用时的重复数据加载
     **/
    protected boolean dataRequested;
    /**
     * 是否开启滑动到顶部按钮的效果
     */
    protected boolean scrollToTopEnabled;
    /**
     * 显示回到顶部按钮的临界点Item Position
     */
    protected int scrollToTopThreshold = 11;

    /**
     * The status view's content layout; the list, title stubs and scroll-to-top button are all
     * looked up inside it.
     */
    protected RelativeLayout contentLayout;
    protected ViewStub backTitleStub;
    protected ViewStub backCartTitleStub;
    /**
     * 回到顶部View
     **/
    protected ImageView scrollToTopView;

    /**
     * 是否在onStart()方法中自动加载数据
     **/
    private boolean autoLoadEnabled = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.base_list);
        contentLayout = (RelativeLayout) statusView.getContentView();
        setupList();
        return statusView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so dataRequested limits this automatic
        // refresh to the first time.
        if (autoLoadEnabled && !dataRequested) {
            dataRequested = true;
            loading = true;
            presenter.refresh();
        }
    }

    /**
     * 设置是否自动加载数据
     */
    public void setAutoLoadEnabled(boolean enabled) {
        autoLoadEnabled = enabled;
    }

    protected void setupList() {
        // The presenter has to exist before the scroll listener and the presenter callbacks below
        // can use it.
        if (createListPresenter5() == null) {
            throw new NullPointerException("The listPresenter can not be null," + "Please override createListPresenter()");
        }
        presenter = createListPresenter5();
        recyclerView = (BaseRecyclerView) contentLayout.findViewById(R.id.list_rv);
        // The subclass must set a layout manager here; it is checked right after, because the
        // scroll listener reads positions from it.
        initRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() == null) {
            throw new NullPointerException("RecyclerView's LayoutManager can not be null," +
                    "Please invoke RecyclerView.setLayoutManager(xxx)");
        }
        RecyclerView.Adapter wrappedAdapter = createAdapter5();
        if (wrappedAdapter == null) {
            throw new NullPointerException("RecyclerView's adapter can not be null," + "Please override createAdapter()");
        }
        // With load-more on, the subclass adapter is wrapped, and the wrapper's showLoading,
        // showIdle, showError and showNoMore states are driven from the callbacks; getInnerAdapter
        // hands back the unwrapped one.
        if (useLoadMoreAdapter()) {
            adapter = new LoadMoreAdapter(wrappedAdapter);
        } else {
            adapter = wrappedAdapter;
        }
        recyclerView.setAdapter(adapter);


        backTitleStub = (ViewStub) contentLayout.findViewById(R.id.back_title_stub);
        backCartTitleStub = (ViewStub) contentLayout.findViewById(R.id.back_cart_title_stub);
        scrollToTopView = (ImageView) contentLayout.findViewById(R.id.scroll_to_top_iv);

        int titleStyle = getTitleStyle();
        RelativeLayout.LayoutParams recyclerViewParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();

        // Any positive style moves the list 50dp down to leave room for the title bar, the same
        // height getTitleLayoutHeight reports; a positive style other than the two constants keeps
        // the margin but inflates no title.
        if (titleStyle > 0) {
            recyclerViewParams.topMargin = DisplayUtils.dp2px(50.0f);

            View titleView = null;
            switch (titleStyle) {
                case TITLE_STYLE_BACK:
                    titleView = backTitleStub.inflate();
                    break;
                case TITLE_STYLE_BACK_CART:
                    titleView = backCartTitleStub.inflate();
                    break;
                default:
            }

            if (titleView != null) {
                ((TextView) titleView.findViewById(R.id.center_tv)).setText(getTitleText());
            }
        } else {
            recyclerViewParams.topMargin = 0;
        }
        recyclerView.setLayoutParams(recyclerViewParams);

        // Only a positive override replaces the default threshold of 11; 0 or less keeps it.
        int scrollToTopThreshold = getScrollToTopThreshold();
        if (scrollToTopThreshold > 0) {
            this.scrollToTopThreshold = scrollToTopThreshold;
        }

        // Only a positive margin is applied; 0 leaves the margin from the layout file.
        int scrollToTopBottomMargin = getScrollToTopBottomMargin();
        if (scrollToTopBottomMargin > 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scrollToTopView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.bottomMargin = scrollToTopBottomMargin;
                scrollToTopView.setLayoutParams(layoutParams);
            }
        }

        scrollToTopEnabled = isScrollToTopEnabled();
        // 点击回到顶部
        scrollToTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Hidden at once rather than waiting for a later onScrolled to recompute its
                // visibility.
                scrollToTopView.setVisibility(View.GONE);
                recyclerView.scrollToPosition(0);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                // Checked only when scrolling comes to rest, with items laid out, no request
                // running and paging still allowed; lastVisiblePosition comes from the latest
                // onScrolled, not from this call.
                if (!loading && canLoadMore && visibleItemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 最后一个可见Item距列表末尾不足6个时,加载下一页
                    if (lastVisiblePosition >= totalItemCount - 6) {
                        // Example: with 30 items the cut-off is 24, so resting with item 24 or
                        // later visible starts the next page; loading then stays true until a
                        // presenter callback clears it.
                        loading = true;
                        presenter.loadNextPage();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // GridLayoutManager is tested before LinearLayoutManager because it extends it.
                // Staggered layouts report one position per span, so the furthest span end and the
                // earliest span start are taken.
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                // 根据不同的LayoutManager获取第一个可见的Item和最后一个可见的Item
                if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager mLayoutManager = (GridLayoutManager) layoutManager;
                    firstVisiblePosition = mLayoutManager.findFirstVisibleItemPosition();
                    lastVisiblePosition = mLayoutManager.findLastVisibleItemPosition();
                } else if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager mLayoutManager = (LinearLayoutManager) layoutManager;
                    firstVisiblePosition = mLayoutManager.findFirstVisibleItemPosition();
                    lastVisiblePosition = mLayoutManager.findLastVisibleItemPosition();
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager mLayoutManager = (StaggeredGridLayoutManager) layoutManager;

                    int[] lastVisibleItems = mLayoutManager.findLastVisibleItemPositions(null);
                    int[] firstVisibleItems = mLayoutManager.findFirstVisibleItemPositions(null);
                    lastVisiblePosition = findMaxPosition(lastVisibleItems);
                    firstVisiblePosition = findMinPosition(firstVisibleItems);
                }

                // With the default threshold of 11, the button shows once item 11 or later is the
                // last visible one and hides again below that.
                if (scrollToTopEnabled) {
                    setScrollToTopVisible(lastVisiblePosition >= scrollToTopThreshold);
                }
            }
        });
    }

    @Override
    public void onPageLoaded(int page, M response) {
        dismissLoadingLayout();
        // The size is read before handleResponse so an appended page can be announced as an insert
        // range: 20 items before and 30 after gives notifyItemRangeInserted(20, 10). Page 1
        // replaces the data, so the whole set is refreshed instead.
        int currentSize = adapter.getItemCount();

        handleResponse(page, response);

        if (page == 1) {
            adapter.notifyDataSetChanged();
        } else {
            int newSize = adapter.getItemCount();
            if (newSize > currentSize) {
                adapter.notifyItemRangeInserted(currentSize, newSize - currentSize);
            }
        }

        // Cleared only after the adapter is updated, so the scroll listener may ask for another
        // page.
        loading = false;

        // A true result stops further pages. Then an empty page 1 shows the empty layout; on a
        // later non-empty page with the load-more wrapper, a toast reports the end when the list
        // cannot scroll further down, otherwise the wrapper shows loading.
        if (isResponseSuccess(response)) {
            canLoadMore = false;
            if (page == 1 && isListEmpty()) {
                showEmptyLayout();
            } else if (page > 1 && !isListEmpty() && adapter instanceof LoadMoreAdapter) {
                if (!recyclerView.canScrollVertically(1)) {
                    ToastUtil.show(R.string.loading_finish);
                } else {
                    ((LoadMoreAdapter) adapter).showLoading();
                }
            }
        }

        // 第一页加载后,根据列表能否继续向下滚动设置底部状态
        if (page == 1 && adapter instanceof LoadMoreAdapter) {
            // canScrollVertically(1) is false when the first page already fits inside the list's
            // height.
            if (!recyclerView.canScrollVertically(1)) {
                ((LoadMoreAdapter) adapter).showError();
            } else {
                ((LoadMoreAdapter) adapter).showIdle();
            }
        }
    }

    @Override
    public void onEmpty() {
        // The network error layout replaces the list only when it holds no items, so rows already
        // shown stay visible behind the toast.
        loading = false;
        dismissLoadingLayout();
        showShortToast(R.string.net_error);
        if (isListEmpty()) {
            showNetworkErrorLayout();
        }
    }

    @Override
    public void onNetworkRetry() {
        // Retry goes through presenter.refresh, the same call used for the first load.
        hideNetworkErrorLayout();
        loading = true;
        presenter.refresh();
    }

    @Override
    public void onError(String requestActionName, String message) {
        loading = false;
        dismissLoadingLayout();
        // The message from the presenter is preferred; a null or empty one falls back to the
        // generic error string.
        if (!TextUtils.isEmpty(message)) {
            showShortToast(message);
        } else {
            showShortToast(R.string.get_data_error);
        }

        if (adapter instanceof LoadMoreAdapter) {
            ((LoadMoreAdapter) adapter).showNoMore();
        }
    }

    @Override
    public void onComplete() {
        // Paging ends for good here: nothing in this class sets canLoadMore back to true.
        loading = false;
        dismissLoadingLayout();
        canLoadMore = false;
        if (isListEmpty()) {
            showEmptyLayout();
        }
    }

    /**
     * 在此为RecyclerView设置LayoutManager
     */
    protected abstract void initRecyclerView(BaseRecyclerView recyclerView);

    /**
     * 处理数据
     */
    protected abstract void handleResponse(int page, M response);

    protected abstract PagedListPresenter createListPresenter5();

    /**
     * 请在此方法中为RecyclerView加载适配器.
     */
    protected abstract RecyclerView.Adapter createAdapter5();

    /**
     * 有标题时返回标题高度,否则返回0
     */
    @Override
    protected int getTitleLayoutHeight() {
        // Uses the same 50dp as the top margin set in setupList, so the two stay in step.
        return getTitleStyle() > 0 ? DisplayUtils.dp2px(50.0f) : 0;
    }

    /**
     * 返回标题文字
     */
    protected String getTitleText() {
        return "";
    }

    /**
     * 返回标题类型,有效值参阅 TITLE_STYLE_XXX
     */
    protected int getTitleStyle() {
        return 0;
    }

    /**
     * 是否根据滚动位置显示回到顶部按钮
     */
    protected boolean isScrollToTopEnabled() {
        return true;
    }

    /**
     * 显示回到顶部按钮的Item位置,大于0时生效.
     */
    protected int getScrollToTopThreshold() {
        return 0;
    }

    /**
     * 回到顶部按钮的bottom margin.
     */
    protected int getScrollToTopBottomMargin() {
        return 0;
    }

    /**
     * 是否使用带尾部加载的适配器,默认不使用.
     */
    protected boolean useLoadMoreAdapter() {
        return false;
    }

    /**
     * 返回true时不再加载更多
     */
    protected boolean isResponseSuccess(M response) {
        // By default a null response or a code of "0" counts; "0".equals also copes with a null
        // code. A true result stops further pages in onPageLoaded.
        return response == null || "0".equals(response.code);
    }

    /**
     * 列表是否为空
     */
    protected boolean isListEmpty() {
        // Reads the installed adapter, which is the wrapper whenever useLoadMoreAdapter returned
        // true.
        return adapter.getItemCount() == 0;
    }

    /**
     * 是否显示回到顶部按钮
     */
    protected void setScrollToTopVisible(boolean visible) {
        scrollToTopView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 获取非load more的adapter
     */
    protected RecyclerView.Adapter getInnerAdapter() {
        // For subclasses that need the positions of their own adapter without the wrapper.
        if (adapter instanceof LoadMoreAdapter) {
            return ((LoadMoreAdapter) adapter).getWrappedAdapter();
        }

        return adapter;
    }

    /**
     * 从一组数值中找出最小值
     */
    private int findMinPosition(int[] positions) {
        // Reads positions[0] first, so the array must hold at least one value; {7, 3, 5} gives 3.
        int min = positions[0];
        for (int value : positions) {
            if (value < min) {
                min = value;
            }
        }

        return min;
    }

    /**
     * 从一组数值中找出最大值
     */
    private int findMaxPosition(int[] positions) {
        // Reads positions[0] first, so the array must hold at least one value; {7, 3, 5} gives 7.
        int max = positions[0];
        for (int value : positions) {
            if (value > max) {
                max = value;
            }
        }

        return max;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request still running through the presenter when the fragment is destroyed.
        presenter.cancelRequest();
    }

}
