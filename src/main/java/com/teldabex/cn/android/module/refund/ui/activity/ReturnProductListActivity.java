/*
 * Shows a paged list of the user's returns and keeps two flags in step with the presenter: loading
 * stops a second request while one is in flight, and hasMore stops paging once the server's total
 * is reached. onCreate starts the first refresh and subscribes to RefreshExpressListEvent so that
 * each such event refreshes again. The presenter answers through the PagedListView callbacks,
 * which clear loading and pick the list, empty, toast or network-error state. onDestroy drops the
 * subscription and cancels any pending request.
 */
package com.teldabex.cn.android.module.refund.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.base.ui.activity.StateActivity;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.common.list.PagedListView;
import com.teldabex.cn.android.module.refund.event.RefreshExpressListEvent;
import com.teldabex.cn.android.module.refund.model.bean.ReturnProductBean;
import com.teldabex.cn.android.module.refund.model.bean.ReturnProductListBean;
import com.teldabex.cn.android.module.refund.presenter.ReturnProductListPresenter;
import com.teldabex.cn.android.module.refund.ui.adapter.ReturnProductListAdapter;
import com.teldabex.cn.android.utils.SubscriptionUtils;

import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action1;

/**
 * My returns (extra "orderItemId": those of one order item, empty for all), paged; a row opens
 * the return's detail or its shipment. A return applied for or sent back (RefreshExpressListEvent)
 * reloads it.
 */
public class ReturnProductListActivity extends StateActivity implements PagedListView<BaseResponse<ReturnProductListBean>> {

    private ReturnProductListPresenter presenter;
    private ReturnProductListAdapter adapter;
    /**
     * True while the rows shown are fewer than the server's totalCount; cleared when a reply has
     * no list or is empty.
     */
    private boolean hasMore;
    /**
     * Set before every refresh or loadNextPage call; each callback except onNetworkRetry, which
     * starts a request itself, resets it.
     */
    private boolean loading;
    private Subscription refreshSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refund_activity_return_product_list);
        ((CommonTitleBar) findViewById(R.id.title_bar)).setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.return_product_rv);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ReturnProductListAdapter(this, new ArrayList<ReturnProductBean>());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Asks for the next page once the last row is visible, e.g. with 10 rows when
                // position 9 shows; the two flags keep a burst of scroll events from sending more
                // than one request.
                if (hasMore && !loading && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loading = true;
                    presenter.loadNextPage();
                }
            }
        });
        presenter = new ReturnProductListPresenter(this, getIntent().getStringExtra("orderItemId"));
        showLoadingLayout();
        loading = true;
        presenter.refresh();
        // The subscription keeps this activity reachable from the bus, so it has to be
        // unsubscribed in onDestroy or the bus would keep calling refresh on a finished page.
        refreshSubscription = RxEventBus.getInstance().observe(RefreshExpressListEvent.class).subscribe(new Action1<RefreshExpressListEvent>() {
            @Override
            public void call(RefreshExpressListEvent event) {
                loading = true;
                presenter.refresh();
            }
        });
    }

    @Override
    public void onPageLoaded(int page, BaseResponse<ReturnProductListBean> response) {
        loading = false;
        dismissLoadingLayout();
        hideEmptyLayout();
        // Page 1 replaces the rows, so a refresh from the bus or a retry does not show them twice;
        // later pages are appended.
        if (page == 1) {
            adapter.clear();
        }
        if (response.data != null && response.data.list != null) {
            adapter.addAll(response.data.list);
            // Example: totalCount 25 and pages of 10 give 10 and 20 rows with more to load, then
            // 25, which is not below 25, so paging stops.
            hasMore = adapter.getItemCount() < response.data.totalCount;
        } else {
            hasMore = false;
        }
        if (adapter.getItemCount() == 0) {
            showEmptyLayout();
        }
    }

    @Override
    public void onEmpty() {
        loading = false;
        dismissLoadingLayout();
        hasMore = false;
        showEmptyLayout();
    }

    @Override
    public void onError(String code, String message) {
        // The rows already shown stay; only a toast reports the failure.
        loading = false;
        dismissLoadingLayout();
        showShortToast(message);
    }

    @Override
    public void onNetworkRetry() {
        // A retry starts over from the first page behind the full-screen loading layout.
        showLoadingLayout();
        loading = true;
        presenter.refresh();
    }

    /** PagedListPresenter calls this on a network error. */
    @Override
    public void onComplete() {
        loading = false;
        dismissLoadingLayout();
        showNetworkErrorLayout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SubscriptionUtils.unsubscribeQuietly(refreshSubscription);
        presenter.cancelRequest();
    }
}
