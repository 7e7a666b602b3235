/*
 * Lets the user apply a coupon to one checkout warehouse, either by tapping a valid coupon in the
 * list or by typing a coupon code. The list loads for the stored user id and the warehouse on
 * start and on pull-to-refresh. Both routes send a check to the presenter; showCheckResult
 * finishes with RESULT_OK when the server reports success and otherwise shows the server's
 * message. One onClick serves the code buttons, the back button and the rows, telling them apart
 * by view id and parent.
 */
package com.teldabex.cn.android.module.coupon.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.base.ui.activity.StateActivity;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.module.coupon.model.response.CouponListInfo;
import com.teldabex.cn.android.module.coupon.presenter.CouponListPresenter;
import com.teldabex.cn.android.module.coupon.presenter.CouponSelectView;
import com.teldabex.cn.android.module.coupon.ui.adapter.SelectCouponAdapter;
import com.teldabex.cn.android.module.order.model.response.CheckCouponResponseBean;
import com.teldabex.cn.android.module.order.ui.view.refresh.RecyclerViewFinal;
import com.teldabex.cn.android.module.order.ui.view.refresh.SwipeRefreshLayoutFinal;
import com.teldabex.cn.android.utils.SharedPrefsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the coupon of one checkout warehouse (extra "warehouse"): tap a valid coupon, or enter a
 * coupon code and exchange it. The server applies it to the checkout; the screen then answers
 * RESULT_OK and checkout reloads.
 */
public class SelectCouponActivity extends StateActivity implements CouponSelectView, View.OnClickListener {

    @BindView(R.id.cupponList)
    RecyclerViewFinal couponRecyclerView;
    @BindView(R.id.cupponCode)
    EditText cupponCode;
    @BindView(R.id.modifyCuppon)
    TextView modifyCuppon;
    @BindView(R.id.tv_exchange)
    TextView tvExchange;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayoutFinal refreshLayout;
    @BindView(R.id.viewstub_no_data)
    ViewStub viewStubNoData;
    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;

    /** Coupon checks: 2 by coupon id (a tapped coupon), 3 by coupon code. */
    private static final int CHECK_BY_ID = 2;
    private static final int CHECK_BY_CODE = 3;

    private CouponListPresenter presenter;
    private SelectCouponAdapter adapter;
    private final List<CouponListInfo> coupons = new ArrayList<>();
    /**
     * Read once from the intent and sent with every list load and coupon check.
     */
    private String warehouse;
    private View noDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_activity_select_coupon);
        ButterKnife.bind(this);
        warehouse = getIntent().getStringExtra("warehouse");
        titleBar.setLeftClickListener(this);
        presenter = new CouponListPresenter(this);
        adapter = new SelectCouponAdapter(this, coupons);
        couponRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        couponRecyclerView.setAdapter(adapter);
        // Each row gets this activity as its click listener when it is attached, so row taps reach
        // onClick.
        couponRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(SelectCouponActivity.this);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load();
            }
        });
        load();
    }

    private String customerId() {
        // Read on every call; with no stored user id the requests carry an empty string.
        return SharedPrefsUtils.getString(TeldaBexApplication.getInstance(), "userId", "");
    }

    private void load() {
        presenter.loadCouponList(customerId(), warehouse);
    }

    /** The binder's targets (modifyCuppon, tv_exchange), the back button and the coupon rows. */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_exchange || v.getId() == R.id.modifyCuppon) {
            // Leading and trailing spaces are dropped; a blank code only shows a toast and sends
            // nothing.
            String code = cupponCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                showShortToast("请输入优惠码");
            } else {
                // A code check sends an empty coupon id.
                presenter.checkCoupon2(CHECK_BY_CODE, customerId(), warehouse, "", code);
            }
            return;
        }
        // Anything that is not a direct row of the list, such as the title bar's back button,
        // closes the screen.
        if (v.getParent() != couponRecyclerView) {
            finish();
            return;
        }
        int position = couponRecyclerView.getChildAdapterPosition(v);
        if (position == RecyclerView.NO_POSITION) {
            finish();
        } else if (position < coupons.size() && coupons.get(position).valid != 0) {
            // Only a coupon inside the list whose valid flag is not 0 is checked, by id with an
            // empty code; other taps do nothing.
            presenter.checkCoupon2(CHECK_BY_ID, customerId(), warehouse, coupons.get(position).id, "");
        }
    }

    @Override
    public void showCouponList(List<CouponListInfo> dataInfo) {
        refreshLayout.setRefreshing(false);
        // The adapter holds the coupons list and refills it.
        adapter.replaceCoupons(dataInfo);
        // The empty view is inflated from its ViewStub once and afterwards only shown or hidden.
        if (coupons.isEmpty() && noDataView == null) {
            noDataView = viewStubNoData.inflate();
        }
        if (noDataView != null) {
            noDataView.setVisibility(coupons.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showCheckResult(BaseResponse<CheckCouponResponseBean> response) {
        // Success means the data's is_success equals "1"; a missing data object counts as failure.
        if (response.data != null && "1".equals(response.data.is_success)) {
            setResult(RESULT_OK);
            finish();
        } else {
            showShortToast(response.msg);
        }
    }

    @Override
    public void showCheckError(String errorCode, String errorMsg) {
        showShortToast(errorMsg);
    }

    @Override
    public void showCheckParams(int parentFlag, int couponPosition, int lastCouponPosition, int lastCheckCouponPosition, String customerId, String warehouse) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.cancelRequest();
    }

    @Override
    public void hideLoading() {
        // Also stops the pull-to-refresh spinner, since a pull can start a load as well.
        refreshLayout.setRefreshing(false);
        dismissLoadingLayout();
    }

    @Override
    public void networkError() {
        // Stops the spinner; the list keeps whatever it showed before.
        refreshLayout.setRefreshing(false);
        showShortToast("网络异常,请检查网络!");
    }
}
