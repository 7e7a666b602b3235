/*
 * Shows two screens in one activity: a cash coupon list with its total amount, and a paged coupon
 * list split into unused, expired and used tabs. The type extra picks the first screen; two
 * presenters send requests and report back through loadCashCoupon, loadCouponCount and loadCoupon.
 * Coupons load in order: count request, loadCouponCount, loadCouponData, then loadCoupon, which
 * appends rows to mCupponData. flag names the selected tab, tab routes the next response, and
 * isClicked lets onNetworkRetry repeat the last choice. Headers that could start another request
 * stay unclickable until the matching callback enables them.
 */
package com.teldabex.cn.android.module.coupon.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.StateActivity;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.module.coupon.model.response.CashCouponListBean;
import com.teldabex.cn.android.module.coupon.model.response.CheckCouponBean;
import com.teldabex.cn.android.module.coupon.model.response.CouponDataBean;
import com.teldabex.cn.android.module.coupon.model.response.UseCashCouponBean;
import com.teldabex.cn.android.module.coupon.presenter.CashCouponPresenter;
import com.teldabex.cn.android.module.coupon.presenter.CashCouponView;
import com.teldabex.cn.android.module.coupon.presenter.CouponPresenter;
import com.teldabex.cn.android.module.coupon.presenter.ICashCoupon;
import com.teldabex.cn.android.module.coupon.presenter.ICoupon;
import com.teldabex.cn.android.module.coupon.ui.adapter.CouponAdapter;
import com.teldabex.cn.android.module.coupon.ui.adapter.CupponAdapter;
import com.teldabex.cn.android.module.coupon.ui.adapter.SpaceItemDecoration;
import com.teldabex.cn.android.module.main.ui.activity.MainTabActivityNew;
import com.teldabex.cn.android.module.order.ui.view.refresh.OnLoadMoreListener;
import com.teldabex.cn.android.module.order.ui.view.refresh.RecyclerViewFinal;
import com.teldabex.cn.android.module.order.ui.view.refresh.SwipeRefreshLayoutFinal;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the callback interfaces of both presenters; each presenter is given this activity in
 * onCreate and reports results through the overrides below.
 */
public class MyPointsActivity extends StateActivity implements ICoupon, ICashCoupon, CashCouponView {

    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;
    @BindView(R.id.pointList)
    ListView mList;
    @BindView(R.id.pointCount)
    TextView pointCount;
    @BindView(R.id.unUse)
    TextView unUse;
    @BindView(R.id.passed)
    TextView passed;
    @BindView(R.id.used)
    TextView used;
    @BindView(R.id.pointTitle)
    TextView pointTitle;
    @BindView(R.id.cupponTitle)
    TextView cupponTitle;
    @BindView(R.id.view_line1)
    View viewLine1;
    @BindView(R.id.view_line2)
    View viewLine2;
    @BindView(R.id.view_line3)
    View viewLine3;
    @BindView(R.id.cupponList)
    RecyclerViewFinal mCupponList;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayoutFinal refreshLayout;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    /**
     * 现金券列表
     */
    private CouponAdapter mCouponAdapter;

    /**
     * 优惠券列表
     */
    private CupponAdapter mCupponAdapter;
    /**
     * Rows for the selected coupon tab, created by initAdapter and shared with mCupponAdapter, so
     * clearing or appending here changes what the list shows after notifyDataSetChanged.
     */
    private List<CouponDataBean> mCupponData;
    private CouponPresenter couponPresenter;
    @BindView(R.id.cupponLayout)
    LinearLayout cupponLayout;
    @BindView(R.id.showLayout)
    RelativeLayout showLayout;
    private CashCouponPresenter cashCouponPresenter;
    /**
     * Read from the isPush extra; when true, leaving by the back key or the title bar starts the
     * main tab activity first.
     */
    private boolean isPush = false;
    /**
     * Values 0 unused, 1 expired, 2 used; also the index into pageIndexs.
     */
    private int flag = 0; //当前选中的tab
    private boolean haveCount = false;
    /**
     * Filled by loadCouponCount in the order available, expired, used, unexpired; the zeros before
     * that make loadMoreCoupon request nothing.
     */
    private int[] tabsCount = {0, 0, 0, 0};//有4个TAB计数,后面判断
    private String showType;
    /**
     * Rows expected per page; loadCoupon multiplies it by the page number to decide whether
     * another page exists.
     */
    private static int PAGE_SIZE = 10;
    /**
     * Next page number per tab, starting at 1 and indexed by flag; reset to 1 whenever a tab is
     * reloaded from the start.
     */
    private int[] pageIndexs = {1, 1, 1};
    /**
     * Cleared by the first pull-to-refresh; while set, initCupponView adds the spacing decoration.
     */
    private boolean isFirst = true;//是否第一次加载
    /**
     * Last selected view, one of pointTitle, unUse, passed or used; onNetworkRetry reloads
     * according to it.
     */
    private String isClicked;
    /**
     * Set by loadCouponData to flag plus one and read by loadCoupon to pick the branch for the
     * response.
     */
    private int tab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points);
        // Binding must follow setContentView so the ids resolve, and precede initView, which reads
        // the bound views.
        ButterKnife.bind(this);
        couponPresenter = new CouponPresenter(this);
        cashCouponPresenter = new CashCouponPresenter(this);
        // Both extras are read before initView, which uses showType to choose the first screen.
        isPush = getIntent().getBooleanExtra("isPush", false);
        showType = getIntent().getStringExtra("type");
        initView();
        setListener();
        // Expired and used headers stay unclickable until an unused-tab response enables them in
        // loadCoupon.
        used.setClickable(false);
        passed.setClickable(false);
    }

    private void setListener() {
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                if (isPush) {
                    Intent intent = new Intent(MyPointsActivity.this, MainTabActivityNew.class);
                    startActivity(intent);
                }
                finish();
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh clears isFirst so no further spacing decoration is added, then
                // restarts the current tab at page 1 with an emptied list.
                isFirst = false;
                pageIndexs[flag] = 1;
                mCupponData.clear();
                loadCouponData();
                // With the page just reset to 1, this stops the swipe indicator.
                loadDataFinish();
            }
        });
    }

    @OnClick({R.id.cupponTitle, R.id.pointTitle, R.id.unUse, R.id.passed, R.id.used})
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        switch (view.getId()) {
            // Switches to the coupon screen; pointTitle stays unclickable until loadCoupon, and
            // initAdapter replaces the row list and adapter, dropping rows already shown.
            case R.id.cupponTitle:
                //Todo:优惠券
                used.setClickable(false);
                passed.setClickable(false);
                pointTitle.setClickable(false);
                showLayout.setVisibility(View.GONE);
                cupponLayout.setVisibility(View.VISIBLE);
                pointTitle.setBackgroundResource(R.color.white);
                pointTitle.setTextColor(getResources().getColor(R.color.lightGray));
                cupponTitle.setBackgroundResource(R.color.main_color);
                cupponTitle.setTextColor(getResources().getColor(R.color.white));
                // initCupponView starts the count request whose callback loads the first page,
                // while initAdapter supplies the list that callback appends to.
                initCupponView();
                initAdapter();
                break;
            // Switches to the cash coupon screen; cupponTitle stays unclickable until
            // loadCashCoupon returns.
            case R.id.pointTitle:
                //Todo:现金券
                cupponTitle.setClickable(false);
                isClicked = "pointTitle";
                cupponLayout.setVisibility(View.GONE);
                showLayout.setVisibility(View.VISIBLE);
                cupponTitle.setBackgroundResource(R.color.white);
                cupponTitle.setTextColor(getResources().getColor(R.color.lightText));
                pointTitle.setBackgroundResource(R.color.main_color);
                pointTitle.setTextColor(getResources().getColor(R.color.white));
                //加载我的现金券信息
                loadCashCouponData();
                break;
            // Choosing a status tab hides the list and the no-data view until the response
            // arrives, and disables the other two headers until loadCoupon enables them.
            case R.id.unUse:
                passed.setClickable(false);
                used.setClickable(false);
                isClicked = "unUse";
                refreshLayout.setVisibility(View.GONE);
                rlNoData.setVisibility(View.GONE);
                unUse.setTextColor(getResources().getColor(R.color.main_color));
                viewLine1.setVisibility(View.VISIBLE);
                viewLine2.setVisibility(View.INVISIBLE);
                viewLine3.setVisibility(View.INVISIBLE);
                passed.setTextColor(getResources().getColor(R.color.lightText));
                used.setTextColor(getResources().getColor(R.color.lightText));
                // A request is sent only when switching from another tab; tapping the tab already
                // selected loads no data.
                if (flag != 0) {
                    flag = 0;
                    pageIndexs[0] = 1;
                    mCupponData.clear();
                    loadCouponData();
                }
                break;
            case R.id.passed:
                unUse.setClickable(false);
                used.setClickable(false);
                refreshLayout.setVisibility(View.GONE);
                rlNoData.setVisibility(View.GONE);
                isClicked = "passed";
                viewLine1.setVisibility(View.INVISIBLE);
                viewLine2.setVisibility(View.VISIBLE);
                viewLine3.setVisibility(View.INVISIBLE);
                passed.setTextColor(getResources().getColor(R.color.main_color));
                unUse.setTextColor(getResources().getColor(R.color.lightText));
                used.setTextColor(getResources().getColor(R.color.lightText));
                if (flag != 1) {
                    flag = 1;
                    pageIndexs[1] = 1;
                    mCupponData.clear();
                    loadCouponData();
                }
                break;
            case R.id.used:
                unUse.setClickable(false);
                passed.setClickable(false);
                viewLine1.setVisibility(View.INVISIBLE);
                viewLine2.setVisibility(View.INVISIBLE);
                viewLine3.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
                rlNoData.setVisibility(View.GONE);
                isClicked = "used";
                used.setTextColor(getResources().getColor(R.color.main_color));
                passed.setTextColor(getResources().getColor(R.color.lightText));
                unUse.setTextColor(getResources().getColor(R.color.lightText));
                if (flag != 2) {
                    flag = 2;
                    pageIndexs[2] = 1;
                    mCupponData.clear();
                    loadCouponData();
                }
                break;
            default:
                break;
        }
    }

    private void loadCashCouponData() {
        cashCouponPresenter.reqCashCouponList();
    }

    private void initView() {
        // Only the type extra "1" opens on the coupon screen; any other value, including none,
        // opens the cash coupon screen.
        if ("1".equals(showType)) {
            //Todo:优先优惠券
            pointTitle.setClickable(false);
            // isClicked starts as unUse so a retry reloads the unused tab, which flag 0 already
            // selects.
            isClicked = "unUse";
            showLayout.setVisibility(View.GONE);
            cupponLayout.setVisibility(View.VISIBLE);
            rlNoData.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
            pointTitle.setBackgroundResource(R.color.white);
            pointTitle.setTextColor(getResources().getColor(R.color.lightGray));
            cupponTitle.setBackgroundResource(R.color.main_color);
            cupponTitle.setTextColor(getResources().getColor(R.color.white));
            initCupponView();
            initAdapter();
        } else {
            //Todo:现金券
            cupponTitle.setClickable(false);
            isClicked = "pointTitle";
            cupponLayout.setVisibility(View.GONE);
            showLayout.setVisibility(View.VISIBLE);
            cupponTitle.setBackgroundResource(R.color.white);
            cupponTitle.setTextColor(getResources().getColor(R.color.lightText));
            pointTitle.setBackgroundResource(R.color.main_color);
            pointTitle.setTextColor(getResources().getColor(R.color.white));
            //加载我的现金券信息
            loadCashCouponData();
        }
    }

    private void initAdapter() {
        mCupponData = new ArrayList<CouponDataBean>();
        // Each call makes a new list and adapter; the load-more listener then fetches further
        // pages of whichever tab flag names.
        mCupponAdapter = new CupponAdapter(mCupponData, this);
        mCupponList.setAdapter(mCupponAdapter);
        mCupponList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadMoreCoupon();
            }
        });
    }

    /**
     * Asks for the next page only while fewer rows are held than the tab's count; for example 10
     * rows against a count of 25 requests page 2, 20 rows requests page 3, and at 25 rows nothing
     * more is requested.
     */
    private void loadMoreCoupon() {
        switch (flag) {
            case 0:
                //未使用
                if (mCupponData.size() < tabsCount[3]) {
                    pageIndexs[flag] += 1;
                    loadCouponData();
                }
                break;
            case 1:
                //已过期
                if (mCupponData.size() < tabsCount[flag]) {
                    pageIndexs[flag] += 1;
                    loadCouponData();
                }
                break;
            case 2:
                //已使用
                if (mCupponData.size() < tabsCount[flag]) {
                    pageIndexs[flag] += 1;
                    loadCouponData();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets a vertical layout manager on each call, then asks for tab counts; the list itself loads
     * only after loadCouponCount returns.
     */
    private void initCupponView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mCupponList.setLayoutManager(linearLayoutManager);
        // Guarded so the spacing decoration is added only while isFirst is set.
        if (isFirst) {
            int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.item_space);
            mCupponList.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        }
        loadTabCount();
    }

    //获取tab数目
    private void loadTabCount() {
        couponPresenter.reqCouponCount();
    }

    //获取优惠券
    private void loadCouponData() {
        // Stops the indicator for the current page when the request is issued rather than when its
        // rows come back; callers have already set flag and the page.
        loadDataFinish();
        // flag 0, 1, 2 maps to tab 1, 2, 3 and to the status strings unexpired, expired and used;
        // the page size is sent as the string "10", matching PAGE_SIZE.
        switch (flag) {
            case 0:
                //未使用
                tab = 1;
                couponPresenter.reqCouponList(pageIndexs[flag], "unexpired", "10");
                break;
            case 1:
                //已过期
                tab = 2;
                couponPresenter.reqCouponList(pageIndexs[flag], "expired", "10");
                break;
            case 2:
                //已使用
                tab = 3;
                couponPresenter.reqCouponList(pageIndexs[flag], "used", "10");
                break;
            default:
                break;
        }
    }

    //现金券列表
    @Override
    public void loadCashCoupon(List<CashCouponListBean> cashCouponListBean, String code, String msg, String amount) {
        // Re-enables the coupon header disabled while the cash request was out; the amount is
        // shown even when the list is empty.
        cupponTitle.setClickable(true);
        mList.setVisibility(View.VISIBLE);
        showLayout.setVisibility(View.VISIBLE);
        // Rows are copied into a new list, so the adapter does not hold the list the presenter
        // passed in.
        List<CashCouponListBean> cupponListBeen = new ArrayList<CashCouponListBean>();
        cupponListBeen.addAll(cashCouponListBean);
        pointCount.setText(amount);
        // An empty response leaves any earlier adapter and its rows in place.
        if (cupponListBeen != null && cupponListBeen.size() != 0) {
            mCouponAdapter = new CouponAdapter(MyPointsActivity.this, cupponListBeen);
            mList.setAdapter(mCouponAdapter);
        }
    }

    @Override
    public void loadCoupon(List<CouponDataBean> couponDataList, String code, String msg, String total) {
        refreshLayout.setVisibility(View.VISIBLE);
        mCupponList.setVisibility(View.VISIBLE);
        pointTitle.setClickable(true);
        if (tab == 1) {
            //未使用
            List<CouponDataBean> temp = couponDataList;
            mCupponData.addAll(temp);
            // Unused coupons are marked usable in the adapter; the expired and used branches set
            // it false.
            mCupponAdapter.setCanUse(true);
            mCupponAdapter.notifyDataSetChanged();
            // No rows after appending swaps the list for the no-data view.
            if (mCupponData.size() == 0) {
                refreshLayout.setVisibility(View.GONE);
                rlNoData.setVisibility(View.VISIBLE);
            }
            // More pages exist while the rows covered so far are below total: page 2 with total 25
            // gives 20 < 25, so loading more stays on, and page 3 gives 30, which turns it off.
            // Integer.valueOf throws NumberFormatException if total is not a decimal integer.
            if (pageIndexs[flag] * PAGE_SIZE < Integer.valueOf(total)) {
                mCupponList.setHasLoadMore(true);
            } else {
                mCupponList.setHasLoadMore(false);
            }
            // Re-enables the two headers disabled when this tab was chosen.
            passed.setClickable(true);
            used.setClickable(true);
        } else if (tab == 2) {
            //已过期
            List<CouponDataBean> temp = couponDataList;
            mCupponAdapter.setCanUse(false);
            mCupponData.addAll(temp);
            mCupponAdapter.notifyDataSetChanged();
            if (mCupponData.size() == 0) {
                refreshLayout.setVisibility(View.GONE);
                rlNoData.setVisibility(View.VISIBLE);
            }
            if (pageIndexs[flag] * PAGE_SIZE < Integer.valueOf(total)) {
                mCupponList.setHasLoadMore(true);
            } else {
                mCupponList.setHasLoadMore(false);
            }
            unUse.setClickable(true);
            used.setClickable(true);
        } else if (tab == 3) {
            //已使用
            List<CouponDataBean> temp = couponDataList;
            mCupponAdapter.setCanUse(false);
            mCupponData.addAll(temp);
            mCupponAdapter.notifyDataSetChanged();
            if (mCupponData.size() == 0) {
                refreshLayout.setVisibility(View.GONE);
                rlNoData.setVisibility(View.VISIBLE);
            }
            if (pageIndexs[flag] * PAGE_SIZE < Integer.valueOf(total)) {
                mCupponList.setHasLoadMore(true);
            } else {
                mCupponList.setHasLoadMore(false);
            }
            unUse.setClickable(true);
            passed.setClickable(true);
        }
    }

    //优惠券数量
    @Override
    public void loadCouponCount(int availableCount, int expiredCount, int usedCount, int unexpiredCount, String code, String msg) {
        // The order here decides which index each tab reads. Labels and loadMoreCoupon use 3, 1
        // and 2.
        int[] intTabsCount = {availableCount, expiredCount, usedCount, unexpiredCount};
        tabsCount = intTabsCount;
        if (tabsCount != null) {
            unUse.setText("未使用(" + tabsCount[3] + ")");
            passed.setText("已过期(" + tabsCount[1] + ")");
            used.setText("已使用(" + tabsCount[2] + ")");
            // The first page of the selected tab is requested only here, after the counts are
            // known.
            loadCouponData();
        }
    }

    @Override
    public void checkCoupon(CheckCouponBean checkCouponBean, String code, String msg) {

    }

    @Override
    public void checkCouponFailure(String code, String msg) {
        // Shows the presenter's message for a failed coupon check as a long toast.
        showLongToast(msg);
    }

    @Override
    public void useCashCoupon(UseCashCouponBean useCashCouponBean, String code, String msg) {

    }

    @Override
    public void showUseResult(UseCashCouponBean useCashCouponBean, String errorCode, String errorMsg) {
        useCashCoupon(useCashCouponBean, errorCode, errorMsg);
    }


    @Override
    public void showLoading() {
        showLoadingLayout();
    }

    @Override
    public void hideLoading() {
        dismissLoadingLayout();
    }

    @Override
    public void networkError() {
        showNetworkErrorLayout();
    }

    @Override
    public void emptyData() {

    }

    @Override
    public void error(String code, String msg) {

    }


    @Override
    public void onNetworkRetry() {
        // Hides the error and empty layouts and both lists, then repeats the last request named by
        // isClicked; with isClicked unset nothing is reloaded.
        hideNetworkErrorLayout();
        hideEmptyLayout();
        mCupponList.setVisibility(View.GONE);
        mList.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(isClicked)) {
            if (isClicked.equals("pointTitle")) {
                loadCashCouponData();
            } else if (isClicked.equals("unUse")) {
                // Reloads from page 1 of the remembered tab after clearing rows already held.
                flag = 0;
                pageIndexs[0] = 1;
                mCupponData.clear();
                loadCouponData();
            } else if (isClicked.equals("passed")) {
                flag = 1;
                pageIndexs[1] = 1;
                mCupponData.clear();
                loadCouponData();
            } else if (isClicked.equals("used")) {
                flag = 2;
                pageIndexs[2] = 1;
                mCupponData.clear();
                loadCouponData();
            }
        }
    }

    /**
     * Page 1 comes from a refresh, a tab change or a retry, later pages from scrolling, so page 1
     * ends the swipe refresh and any other page ends the load-more footer; for example
     * pageIndexs[0] of 2 calls onLoadMoreComplete.
     */
    private void loadDataFinish() {
        // Picks which indicator to stop by the page of the tab flag points at.
        if (pageIndexs[flag] == 1) {
            refreshLayout.onRefreshComplete();
        } else {
            mCupponList.onLoadMoreComplete();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts page and session timing for analytics; onPause ends both.
        MobclickAgent.onPageStart("现金券记录"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("现金券记录"); // 保证 onPageEnd 在onPause 之前调用
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        couponPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key leaves the same way as the title bar's left button, and returning true
        // skips the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isPush) {
                Intent intent = new Intent(MyPointsActivity.this, MainTabActivityNew.class);
                startActivity(intent);
            }
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
