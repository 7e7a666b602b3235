/*
 * Lists the user's coupons under three status tabs, one page of 10 at a time. Start-up asks only
 * for the counts; their reply writes the tab labels, stores the counts and selects the first tab,
 * whose list then loads. Selecting a tab, or pulling to refresh, clears the list and reloads page
 * 1 of that tab, and load-more asks for the next page while fewer coupons are shown than the tab's
 * count. Before the counts arrive any error shows the full network-error layout, whose retry asks
 * for the counts again.
 */
package com.teldabex.cn.android.module.coupon.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Finder;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.StateActivity;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.module.coupon.model.response.CheckCouponBean;
import com.teldabex.cn.android.module.coupon.model.response.CouponDataBean;
import com.teldabex.cn.android.module.coupon.presenter.CouponPresenter;
import com.teldabex.cn.android.module.coupon.presenter.ICoupon;
import com.teldabex.cn.android.module.coupon.ui.adapter.CupponAdapter;
import com.teldabex.cn.android.module.coupon.ui.adapter.SpaceItemDecoration;
import com.teldabex.cn.android.module.main.ui.activity.MainTabActivityNew;
import com.teldabex.cn.android.module.order.ui.view.refresh.OnLoadMoreListener;
import com.teldabex.cn.android.module.order.ui.view.refresh.RecyclerViewFinal;
import com.teldabex.cn.android.module.order.ui.view.refresh.SwipeRefreshLayoutFinal;

import java.util.ArrayList;
import java.util.List;

/**
 * My coupons (CouponListManager, extra "isPush"): three status tabs (unused, expired, used) with
 * their counts, each a paged CouponPresenter list of 10. Opened from a push, back returns to the
 * main screen.
 */
public class CouponActivity extends StateActivity implements ICoupon {

    /**
     * Indexed by flag, so the order must match the tab views and the counts array: 0 unused, 1
     * expired, 2 used.
     */
    private static final String[] TABS = {"unexpired", "expired", "used"};
    private static final int PAGE_SIZE = 10;

    CommonTitleBar titleBar;
    TextView unUse;
    TextView passed;
    TextView used;
    View viewLine1;
    View viewLine2;
    View viewLine3;
    RecyclerViewFinal mCupponList;
    SwipeRefreshLayoutFinal refreshLayout;
    LinearLayout cupponLayout;
    ViewStub viewStubNoData;

    private CouponPresenter presenter;
    private CupponAdapter adapter;
    private final List<CouponDataBean> coupons = new ArrayList<>();
    private View noDataView;
    private boolean isPush;
    /** The selected tab (an index of TABS), its page, and the counts {unused, expired, used}. */
    private int flag;
    private int pageIndex = 1;
    private int[] counts = {0, 0, 0};
    /**
     * Set by the count reply; error uses it to choose between the full error layout and a toast
     * alone.
     */
    private boolean countsLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_activity_coupon);
        // Fills the view fields; every later line of onCreate relies on them being bound.
        new CouponActivity_ViewBinder().bind(Finder.ACTIVITY, this, this);
        isPush = getIntent().getBooleanExtra("isPush", false);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        presenter = new CouponPresenter(this);
        adapter = new CupponAdapter(coupons, this);
        mCupponList.setLayoutManager(new LinearLayoutManager(this));
        mCupponList.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.item_space)));
        mCupponList.setAdapter(adapter);
        mCupponList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Compares against the tab's count: with 23 coupons, pages 1 and 2 leave 20 shown
                // and page 3 is requested, after which 23 is not below 23 and paging stops.
                if (coupons.size() < counts[flag]) {
                    pageIndex++;
                    load();
                }
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads page 1 of the current tab but keeps the counts from start-up.
                select(flag);
            }
        });
        // the counts come first; their reply loads the unused tab
        presenter.reqCouponCount();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.unUse:
                select(0);
                break;
            case R.id.passed:
                select(1);
                break;
            case R.id.used:
                select(2);
                break;
            default:
                break;
        }
    }

    private void select(int tab) {
        flag = tab;
        pageIndex = 1;
        // Clearing happens here rather than in loadCoupon, so later pages append to what is
        // already shown.
        coupons.clear();
        adapter.notifyDataSetChanged();
        viewLine1.setVisibility(tab == 0 ? View.VISIBLE : View.INVISIBLE);
        viewLine2.setVisibility(tab == 1 ? View.VISIBLE : View.INVISIBLE);
        viewLine3.setVisibility(tab == 2 ? View.VISIBLE : View.INVISIBLE);
        load();
    }

    private void load() {
        presenter.reqCouponList(pageIndex, TABS[flag], String.valueOf(PAGE_SIZE));
    }

    @Override
    public void loadCoupon(List<CouponDataBean> data, String code, String msg, String total) {
        refreshLayout.onRefreshComplete();
        mCupponList.onLoadMoreComplete();
        if (data != null) {
            coupons.addAll(data);
        }
        // Only the first tab's coupons are drawn as usable.
        adapter.setCanUse(flag == 0);
        adapter.notifyDataSetChanged();
        // A ViewStub can be inflated only once, so the inflated view is kept and afterwards only
        // its visibility changes.
        if (coupons.isEmpty() && noDataView == null) {
            noDataView = viewStubNoData.inflate();
        }
        if (noDataView != null) {
            noDataView.setVisibility(coupons.isEmpty() ? View.VISIBLE : View.GONE);
        }
        // Uses the same count test as loadMore to turn load-more on or off.
        mCupponList.setHasLoadMore(coupons.size() < counts[flag]);
    }

    @Override
    public void loadCouponCount(int availableCount, int expiredCount, int usedCount, int unexpiredCount, String code, String msg) {
        // Reordered to match TABS; every count reply also jumps back to the first tab.
        counts = new int[]{unexpiredCount, expiredCount, usedCount};
        countsLoaded = true;
        unUse.setText("未使用(" + unexpiredCount + ")");
        passed.setText("已过期(" + expiredCount + ")");
        used.setText("已使用(" + usedCount + ")");
        select(0);
    }

    @Override
    public void checkCoupon(CheckCouponBean checkCouponBean, String code, String msg) {
    }

    @Override
    public void checkCouponFailure(String code, String msg) {
        showLongToast(msg);
    }

    @Override
    public void networkError() {
        refreshLayout.onRefreshComplete();
        showNetworkErrorLayout();
    }

    @Override
    public void error(String code, String msg) {
        refreshLayout.onRefreshComplete();
        mCupponList.onLoadMoreComplete();
        showLongToast(msg);
        if (!countsLoaded) {
            showNetworkErrorLayout();
        }
    }

    @Override
    public void onNetworkRetry() {
        hideNetworkErrorLayout();
        presenter.reqCouponCount();
    }

    @Override
    public void onBackPressed() {
        // When opened from a push, the main screen is started first so back lands there.
        if (isPush) {
            startActivity(new Intent(this, MainTabActivityNew.class));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Detaches the view from the presenter before the activity goes away.
        presenter.detachView();
        super.onDestroy();
    }
}
