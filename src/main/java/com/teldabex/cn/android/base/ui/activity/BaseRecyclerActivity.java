/*
 * Drives a paged list screen: a RecyclerView inside StateActivity's state view, with no
 * pull-to-refresh. onCreate inflates the layout, and setupViews takes the presenter and adapter
 * from subclass hooks, places the optional title bar and wires the scroll-to-top button and the
 * scroll listener. The first onStart requests a refresh, and the presenter answers through
 * onPageLoaded, onEmpty, onError or onComplete. Scrolling close to the end calls loadNextPage. The
 * shared loading and hasMore flags stop a second request while one is running or after the list is
 * marked finished.
 */
package com.teldabex.cn.android.base.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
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

/**
 * 通用的界面 RecyclerView
 */
public abstract class BaseRecyclerActivity<M extends BaseResponse> extends StateActivity implements PagedListView<M> {

    /**
     * Values for getTitleLayoutType: 1 inflates the back-title stub and 2 the back-plus-cart stub.
     * Any other positive value only adds the 50dp top margin.
     */
    public static final int TITLE_TYPE_BACK = 1, TITLE_TYPE_BACK_CART = 2;
    protected RelativeLayout mainLayout;

    protected BaseRecyclerView recyclerView;
    /**
     * True from sending a refresh or next-page request until a presenter callback clears it; the
     * scroll listener checks it before asking for another page.
     */
    protected boolean loading;
    /**
     * Cleared by onComplete and by any page that isResponseSuccess accepts. No method in this
     * class sets it back, so after that, scrolling loads no further pages.
     */
    protected boolean hasMore = true;

    protected ImageView scrollToTopView;

    private ViewStub backTitleStub, backCartTitleStub;
    /**
     * Written in onScrolled; lastVisiblePosition is read by the scroll-to-top test and the
     * next-page test.
     */
    private int firstVisiblePosition, lastVisiblePosition;
    private boolean scrollTopEnabled;
    /**
     * Keeps the first refresh to the first onStart, so a return to this activity does not reload.
     */
    private boolean hasStarted;
    /**
     * Stays at 11 unless getScrollTopThreshold returns a positive value.
     */
    private int scrollTopThreshold = 11;

    private PagedListPresenter listPresenter;
    /**
     * Holds the createAdapter result, or a LoadMoreAdapter wrapping it when shouldWrapAdapter is
     * true; this is the adapter the RecyclerView shows.
     */
    private RecyclerView.Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The StateActivity override wraps this layout in a StateView, so statusView is ready
        // before onStart calls showLoadingLayout.
        setContentView(R.layout.base_list);
        setupViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs once per instance. loading is set before the request so the scroll listener cannot
        // add a next-page request meanwhile.
        if(!hasStarted) {
            hasStarted = true;
            loading = true;
            showLoadingLayout();
            listPresenter.refresh();
        }
    }

    protected abstract void initRecyclerView(BaseRecyclerView recyclerView);

    protected int getTitleLayoutType() {
        return 0;
    }

    protected String getTitleText() {
        return "";
    }

    private void setupViews() {
        // The hook is called once for this check and once more for the stored presenter, so it
        // must return non-null each time.
        if (createListPresenter() == null) {
            throw new NullPointerException("The listPresenter can not be null,Please override createListPresenter()");
        }
        listPresenter = createListPresenter();
        recyclerView = (BaseRecyclerView) findViewById(R.id.list_rv);
        // The subclass must set a LayoutManager here or the check below throws.
        // lastVisiblePosition is only updated for grid, linear and staggered-grid managers.
        initRecyclerView(recyclerView);
        final RecyclerView.LayoutManager mLayoutManager = recyclerView.getLayoutManager();
        if(mLayoutManager == null) {
            throw new NullPointerException("RecyclerView's LayoutManager can not be null,Please invoke RecyclerView.setLayoutManager(xxx)");
        }
        RecyclerView.Adapter mAdapter = createAdapter();
        if(mAdapter == null) {
            throw new NullPointerException("RecyclerView's adapter can not be null,Please override createAdapter()");
        }
        // With wrapping, onPageLoaded and isListEmpty count items through the LoadMoreAdapter.
        if(shouldWrapAdapter()){
            adapter = new LoadMoreAdapter(mAdapter);
        } else {
            adapter = mAdapter;
        }
        recyclerView.setAdapter(adapter);
        mainLayout = (RelativeLayout) findViewById(R.id.main_rl);

        backTitleStub = (ViewStub) findViewById(R.id.back_title_stub);
        backCartTitleStub = (ViewStub) findViewById(R.id.back_cart_title_stub);

        scrollToTopView = (ImageView) findViewById(R.id.scroll_to_top_iv);

        int titleType = getTitleLayoutType();
        RelativeLayout.LayoutParams swipLayoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        // With a title, the RecyclerView itself gets a 50dp top margin, matching what
        // getTitleLayoutHeight reports to StateActivity for the state layouts.
        if (titleType > 0) {
            swipLayoutParams.topMargin = DisplayUtils.dp2px(50.0F);
            View expand = null;
            switch (titleType) {
                case TITLE_TYPE_BACK:
                    expand = backTitleStub.inflate();
                    break;
                case TITLE_TYPE_BACK_CART:
                    expand = backCartTitleStub.inflate();
                    break;
            }
            if (expand != null) {
                TextView titleTxt = (TextView) expand.findViewById(R.id.center_tv);
                titleTxt.setText(getTitleText());
            }
        } else {
            swipLayoutParams.topMargin = 0;
        }
        recyclerView.setLayoutParams(swipLayoutParams);

        // A zero or negative result keeps 11. An override returning 8 shows the button from the
        // last visible position 8 onward.
        int threshold = getScrollTopThreshold();
        if (threshold > 0) {
            scrollTopThreshold = threshold;
        }
        // Only a positive value is applied, and it goes straight into bottomMargin, so it is in
        // pixels.
        int marginBottom = getScrollTopBottomMargin();
        if (marginBottom > 0) {
            RelativeLayout.LayoutParams controlParams = (RelativeLayout.LayoutParams) scrollToTopView.getLayoutParams();
            if (controlParams != null) {
                controlParams.bottomMargin = marginBottom;
                scrollToTopView.setLayoutParams(controlParams);
            }
        }
        scrollTopEnabled = isScrollTopEnabled();
        scrollToTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Hidden immediately on tap; later onScrolled calls recompute visibility from
                // lastVisiblePosition.
                scrollToTopView.setVisibility(View.GONE);
                recyclerView.scrollToPosition(0);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView paramRecyclerView, int newState) {
                RecyclerView.LayoutManager mLayoutManager = paramRecyclerView.getLayoutManager();
                int visibleItemCount = mLayoutManager.getChildCount();
                int totalItemCount = mLayoutManager.getItemCount();
                // The next page is requested only after scrolling stops, with no request in flight
                // and hasMore still set, and with the last visible position within 6 of the end.
                // For 30 items, positions 24 to 29 qualify.
                if (!loading && hasMore) {
                    if (visibleItemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE
                            && lastVisiblePosition >= totalItemCount - 6) {
                        loading = true;
                        listPresenter.loadNextPage();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView paramRecyclerView, int paramInt1, int paramInt2) {
                RecyclerView.LayoutManager mLayoutManager = paramRecyclerView.getLayoutManager();
                if(mLayoutManager instanceof GridLayoutManager){
                    GridLayoutManager layoutManager = (GridLayoutManager)mLayoutManager;
                    firstVisiblePosition= layoutManager.findFirstVisibleItemPosition();
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                } else if(mLayoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager)mLayoutManager;
                    firstVisiblePosition= layoutManager.findFirstVisibleItemPosition();
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                } else if(mLayoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager)mLayoutManager;
                    int[] into = layoutManager.findLastVisibleItemPositions(null);
                    int[] intoFirst = layoutManager.findFirstVisibleItemPositions(null);
                    lastVisiblePosition = findMaxPosition(into);
                    firstVisiblePosition= findMinPosition(intoFirst);
                }
                // Shown at or past the threshold and hidden below it, recomputed on each scroll
                // callback.
                if (scrollTopEnabled){
                    setScrollTopVisible(lastVisiblePosition >= scrollTopThreshold);
                }
            }
        });
    }

    /**
     * 是否开启滚动到顶部功能
     */
    protected boolean isScrollTopEnabled() {
        return true;
    }

    /**
     * 滚动直接到顶部的阈值 默认=11，如果要设置请重写此方法
     */
    protected int getScrollTopThreshold() {
        return 0;
    }

    /**
     * 滚动到顶部的按钮的强制margin bottom值 请重写此方法
     */
    protected int getScrollTopBottomMargin() {
        return 0;
    }

    /**
     * Protected so a subclass can replace the plain visibility switch; it runs on every scroll
     * while the feature is enabled.
     */
    protected void setScrollTopVisible(boolean visible) {
        scrollToTopView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The item count is taken before handleResponse appends the page, so later pages become an
     * inserted range: 10 items before and 20 after gives notifyItemRangeInserted(10, 10). Page 1
     * redraws the whole list.
     */
    @Override
    public void onPageLoaded(int page, M response) {
        dismissLoadingLayout();
        RecyclerView.Adapter adapter2 = adapter;
        int oldItemCount = adapter.getItemCount();
        handleResponse(page, response);
        if (page == 1) {
            adapter2.notifyDataSetChanged();
        } else {
            int itemCount = adapter2.getItemCount();
            if (itemCount > oldItemCount) {
                adapter2.notifyItemRangeInserted(oldItemCount, itemCount - oldItemCount);
            }
        }
        loading = false;
        // Acceptance, by default a null response or code "0", clears hasMore. An empty first page
        // shows the empty layout. A later non-empty page with a wrapping adapter shows a finished
        // toast when the list cannot scroll further down; otherwise it sets the footer to loading.
        if (isResponseSuccess(response)) {
            hasMore = false;
            if (page == 1 && isListEmpty()) {
                showEmptyLayout();
            } else if((page > 1) && !isListEmpty()) {
                if(adapter instanceof LoadMoreAdapter) {
                    if (!recyclerView.canScrollVertically(1)) {
                        ToastUtil.show(R.string.loading_finish);
                    } else {
                        ((LoadMoreAdapter) adapter).showLoading();
                    }
                }
            }
        }
        // First page with a wrapping adapter: footer error state when the list cannot scroll down
        // (canScrollVertically(1) is false), idle state otherwise.
        if (page == 1 && adapter instanceof LoadMoreAdapter) {
            if (!recyclerView.canScrollVertically(1)) {
                ((LoadMoreAdapter) adapter).showError();
            } else {
                ((LoadMoreAdapter) adapter).showIdle();
            }
        }
    }

    /**
     * Shows the network-error toast. The error layout replaces the list only when it holds no
     * items, so a failed later page keeps what is shown.
     */
    @Override
    public void onEmpty() {
        loading = false;
        dismissLoadingLayout();
        showShortToast(R.string.net_error);
        if(isListEmpty()) {
            showNetworkErrorLayout();
        }
    }

    /**
     * Reached from the state view's retry button: hides the error layout and asks for the first
     * page again, with hasMore left as it was.
     */
    @Override
    public void onNetworkRetry() {
        hideNetworkErrorLayout();
        loading = true;
        listPresenter.refresh();
    }

    /**
     * An empty or null message falls back to the generic string resource. hasMore is left set, so
     * a later scroll can try again.
     */
    @Override
    public void onError(String code, String msg) {
        loading = false;
        dismissLoadingLayout();
        if (!TextUtils.isEmpty(msg)) {
            showShortToast(msg);
        } else {
            showShortToast(R.string.get_data_error);
        }
        if(adapter instanceof LoadMoreAdapter) {
            ((LoadMoreAdapter) adapter).showNoMore();
        }
    }

    /**
     * Marks the list finished; an empty list switches to the empty layout.
     */
    @Override
    public void onComplete() {
        loading = false;
        dismissLoadingLayout();
        hasMore = false;
        if (isListEmpty()) {
            showEmptyLayout();
        }
    }

    /**
     * Gives back the createAdapter result even when it sits inside a LoadMoreAdapter.
     */
    protected RecyclerView.Adapter getInnerAdapter() {
        return adapter instanceof LoadMoreAdapter ? ((LoadMoreAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /**
     * 确定最后一个可见的view的位置
     */
    private int findMaxPosition(int[] lastPositions) {
        // Element 0 seeds the result, so the array must be non-empty. For {7, 9, 8} it returns 9.
        int last = lastPositions[0];
        for (int value : lastPositions) {
            last = value > last ? value : last;
        }
        return last;
    }

    /**
     * 确定第一个可见的view的位置
     */
    private int findMinPosition(int[] firstPositions) {
        // For {4, 2} it returns 2; the array must be non-empty.
        int first = firstPositions[0];
        for (int value : firstPositions) {
            first = value < first ? value : first;
        }
        return first;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the presenter's pending request when the activity is destroyed.
        listPresenter.cancelRequest();
    }

    /**
     * Matches the 50dp margin setupViews gives the RecyclerView, so the state layouts start at the
     * same offset.
     */
    @Override
    protected int getTitleLayoutHeight() {
        int titleType = getTitleLayoutType();
        return titleType > 0 ? DisplayUtils.dp2px(50.0F) : 0;
    }

    protected abstract PagedListPresenter createListPresenter();

    protected abstract RecyclerView.Adapter createAdapter();

    protected abstract void handleResponse(int page, M response);

    protected boolean isResponseSuccess(M response) {
        // Also true for a null response; onPageLoaded takes a true result as the end of the list.
        return response == null || "0".equals(response.code);
    }

    protected boolean shouldWrapAdapter() {
        // Returning true adds a LoadMoreAdapter footer, which onPageLoaded and onError update.
        return false;
    }

    protected boolean isListEmpty() {
        // Counts the adapter set on the RecyclerView, so with wrapping the LoadMoreAdapter's count
        // decides emptiness.
        return adapter.getItemCount() == 0;
    }
}
