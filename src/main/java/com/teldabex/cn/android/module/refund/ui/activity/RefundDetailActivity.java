/*
 * Shows the refund of a cancelled order and lets the user change or withdraw it. onCreate reads
 * the order ids and builds two presenters, and onResume asks the detail presenter for the refund,
 * which arrives through showCancelOrderDetail. Because the load runs on each resume, the page is
 * refilled whenever it returns to the front, for instance after the user comes back from changing
 * the application. A withdraw click goes to the recall presenter. Its answer, showRecallDesc,
 * posts an order-list refresh and closes the page. The requests of both presenters are cancelled
 * in onDestroy.
 */
package com.teldabex.cn.android.module.refund.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.StateActivity;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.order.event.RefreshOrderListEvent;
import com.teldabex.cn.android.module.order.model.bean.CancelOrderDetailBean;
import com.teldabex.cn.android.module.order.model.bean.RecallDescBean;
import com.teldabex.cn.android.module.refund.model.bean.RefundProgressBean;
import com.teldabex.cn.android.module.refund.navigation.RefundRouter;
import com.teldabex.cn.android.module.refund.presenter.CancelOrderDetailPresenter;
import com.teldabex.cn.android.module.refund.presenter.CancelOrderDetailView;
import com.teldabex.cn.android.module.refund.presenter.RecallCancelOrderPresenter;
import com.teldabex.cn.android.module.refund.presenter.RecallDescView;
import com.teldabex.cn.android.widget.ShapeTextView;

/**
 * The refund of a cancelled paid order (extras "orderId", "cancelOrderId", "realOrderId"): status,
 * amounts, reason and progress, with "change" (back to RefundActivity) and "withdraw".
 */
public class RefundDetailActivity extends StateActivity implements CancelOrderDetailView, RecallDescView {

    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;
    @BindView(R.id.refund_submit_detail)
    TextView refundSubmitDetail;
    @BindView(R.id.refund_reason)
    TextView refundReason;
    @BindView(R.id.refund_explanation)
    TextView refundExplanation;
    @BindView(R.id.return_pay_me_bean)
    TextView returnPayMeBean;
    @BindView(R.id.return_rebate_me_bean)
    TextView returnRebateMeBean;
    @BindView(R.id.refund)
    TextView refund;
    @BindView(R.id.change_application)
    ShapeTextView changeApplication;
    @BindView(R.id.cancel_application)
    ShapeTextView cancelApplication;
    @BindView(R.id.refund_process_ll)
    LinearLayout refundProcessLl;
    @BindView(R.id.refund_status_iv)
    ImageView refundStatusIv;
    @BindView(R.id.refund_success_tips_ll)
    LinearLayout refundSuccessTipsLl;
    @BindView(R.id.explanation_tv)
    TextView explanationTv;
    @BindView(R.id.btn_ll)
    LinearLayout btnLl;

    private CancelOrderDetailPresenter detailPresenter;
    private RecallCancelOrderPresenter recallPresenter;
    /**
     * Only passed on to the change screen; both requests use realOrderId instead.
     */
    private String orderId;
    /**
     * Identifies the order for both the detail load and the withdraw request.
     */
    private String realOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refund_activity_refund_detail);
        ButterKnife.bind(this);
        orderId = getIntent().getStringExtra("orderId");
        realOrderId = getIntent().getStringExtra("realOrderId");
        detailPresenter = new CancelOrderDetailPresenter(this);
        recallPresenter = new RecallCancelOrderPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cancel-order id is read from the intent on each resume rather than kept in a field.
        // Reloading on every resume lets a changed application show its new state.
        detailPresenter.loadCancelOrderDetail(realOrderId, getIntent().getStringExtra("cancelOrderId"));
    }

    /**
     * Dispatches by view id. Change opens the refund form in "modify" mode, withdraw sends the
     * recall for realOrderId, and either explanation view toggles the explanation text.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.change_application:
                RefundRouter.getInstance().startRefundActivity(this, orderId, realOrderId, "modify");
                break;
            case R.id.cancel_application:
                recallPresenter.recallCancelOrder2(realOrderId);
                break;
            case R.id.explanation_tv:
            case R.id.explanation_iv:
                // Flips on each tap: VISIBLE becomes GONE, and anything else, including INVISIBLE,
                // becomes VISIBLE.
                refundExplanation.setVisibility(refundExplanation.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void showCancelOrderDetail(String code, String msg, CancelOrderDetailBean bean) {
        // A null answer leaves whatever the page showed before unchanged.
        if (bean == null) {
            return;
        }
        if (bean.refundStatus != null) {
            refundSubmitDetail.setText(bean.refundStatus.refundStatusTitle);
            // Only an application still waiting ("1") can be changed or withdrawn.
            btnLl.setVisibility("1".equals(bean.refundStatus.refundStatusCode) ? View.VISIBLE : View.GONE);
            // Only status code "2" shows the success tips, and code "1" hides them. A missing
            // status block changes neither the buttons nor the tips.
            refundSuccessTipsLl.setVisibility("2".equals(bean.refundStatus.refundStatusCode) ? View.VISIBLE : View.GONE);
            if (bean.refundStatus.refundStatusDesc != null) {
                // Each description entry becomes one text line, e.g. ["a", "b"] is shown as "a"
                // above "b".
                refundExplanation.setText(TextUtils.join("\n", bean.refundStatus.refundStatusDesc));
            }
        }
        if (bean.refundDetail != null) {
            // The amount is shown as received with the yuan sign in front, e.g. "12.50" becomes
            // "¥12.50".
            refund.setText("¥" + bean.refundDetail.refundGrandtotal);
            returnPayMeBean.setText(bean.refundDetail.refundRewardpoints);
            returnRebateMeBean.setText(bean.refundDetail.refundChargefanli);
        }
        if (bean.refundMessage != null) {
            // Reason and comment are joined with two spaces into one line.
            refundReason.setText(bean.refundMessage.refundReason + "  " + bean.refundMessage.refundComment);
        }
        // Cleared before rebuilding, because each resume reloads the detail and would otherwise
        // append the progress rows again.
        refundProcessLl.removeAllViews();
        if (bean.refundProgress != null) {
            for (RefundProgressBean progress : bean.refundProgress) {
                TextView row = new TextView(this);
                // One plain TextView per progress entry, in list order, with time, operator and
                // status separated by two spaces.
                row.setText(progress.cancelUpdatetime + "  " + progress.cancelOperator + "  " + progress.cancelOrderstatus);
                refundProcessLl.addView(row);
            }
        }
    }

    @Override
    public void showRecallDesc(String code, String msg, RecallDescBean bean) {
        if (bean != null && !TextUtils.isEmpty(bean.recallDesc)) {
            showShortToast(bean.recallDesc);
        }
        // Runs whether or not a description came back, so the order lists refresh and the page
        // closes after any answer that reaches this method.
        RxEventBus.getInstance().post(RefreshOrderListEvent.obtainRefreshOrderList(RefreshOrderListEvent.STATUS_ALL));
        finish();
    }

    @Override
    public void showRecallError(String code, String msg) {
        showShortToast(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        detailPresenter.cancelRequest();
        recallPresenter.cancelRequest();
    }

    @Override
    public void networkError() {
        showNetworkErrorLayout();
    }

    /**
     * A null or empty message shows nothing.
     */
    @Override
    public void error(String code, String message) {
        if (!TextUtils.isEmpty(message)) {
            showShortToast(message);
        }
    }
}
