/*
 * Lets the user apply to cancel a paid order. onCreate starts loading the reason list and, when
 * opened from "modify", the existing application. Each reply rebuilds the spinner, so the earlier
 * choice is selected whichever reply comes last. Submitting sends the chosen reason's code and the
 * comment for realOrderId. A success refreshes every order list, opens the refund detail and
 * closes this screen, while errors only show a toast. The three presenters' requests are cancelled
 * in onDestroy.
 */
package com.teldabex.cn.android.module.refund.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.base.ui.activity.StateActivity;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.order.event.RefreshOrderListEvent;
import com.teldabex.cn.android.module.order.model.bean.CancelOrderUpdateBean;
import com.teldabex.cn.android.module.refund.model.bean.RefundReasonBean;
import com.teldabex.cn.android.module.refund.model.bean.RefundReasonListBean;
import com.teldabex.cn.android.module.refund.navigation.RefundRouter;
import com.teldabex.cn.android.module.refund.presenter.CancelOrderApplyPresenter;
import com.teldabex.cn.android.module.refund.presenter.CancelOrderApplyView;
import com.teldabex.cn.android.module.refund.presenter.CancelOrderUpdatePresenter;
import com.teldabex.cn.android.module.refund.presenter.CancelOrderUpdateView;
import com.teldabex.cn.android.module.refund.presenter.RefundReasonListPresenter;
import com.teldabex.cn.android.module.refund.presenter.RefundReasonListView;
import com.teldabex.cn.android.utils.SharedPrefsUtils;
import com.teldabex.cn.android.widget.ContainsEmojiEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Cancels a paid order (extras "orderId", "realOrderId", "from"; "modify" edits the application
 * already made): a reason from cancelOrder/getReasonlist and a comment, submitted by the title's
 * right text; the refund's detail follows.
 */
public class RefundActivity extends StateActivity implements RefundReasonListView, CancelOrderApplyView, CancelOrderUpdateView {

    /**
     * Shown only as the counter's denominator; this class does not cut the comment at this length.
     */
    private static final int MAX_COMMENT = 200;

    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;
    @BindView(R.id.spinner)
    Spinner mSpinner;
    @BindView(R.id.refund_content_et)
    ContainsEmojiEditText refundContentEt;
    @BindView(R.id.input_num_tv)
    TextView inputNumTv;

    private RefundReasonListPresenter reasonListPresenter;
    private CancelOrderApplyPresenter applyPresenter;
    private CancelOrderUpdatePresenter updatePresenter;
    /**
     * Spinner positions map one to one onto this list, because showReasons builds the adapter from
     * it in order; submit relies on that.
     */
    private final List<RefundReasonBean> reasons = new ArrayList<>();
    private String orderId;
    private String realOrderId;
    /**
     * Stays -1 until an existing application arrives; that matches no reason unless a code is -1,
     * so the first reason is selected.
     */
    private int modifyReasonCode = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refund_activity_refund);
        ButterKnife.bind(this);
        orderId = getIntent().getStringExtra("orderId");
        realOrderId = getIntent().getStringExtra("realOrderId");
        titleBar.setRightText("提交");
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        countInput(refundContentEt, inputNumTv, MAX_COMMENT);
        reasonListPresenter = new RefundReasonListPresenter(this);
        applyPresenter = new CancelOrderApplyPresenter(this);
        updatePresenter = new CancelOrderUpdatePresenter(this);
        reasonListPresenter.loadReasonList();
        if ("modify".equals(getIntent().getStringExtra("from"))) {
            updatePresenter.updateCancelOrder(realOrderId);
        }
    }

    private void submit() {
        int position = mSpinner.getSelectedItemPosition();
        // With an empty list the spinner has no selection (-1), so this check also catches a
        // submit made before the reasons have loaded.
        if (position < 0 || position >= reasons.size()) {
            showShortToast("请选择取消原因");
            return;
        }
        // A user id that was never saved is sent as an empty string.
        String customerId = SharedPrefsUtils.getString(TeldaBexApplication.getInstance(), "userId", "");
        applyPresenter.cancelOrderApply2(reasons.get(position).code, refundContentEt.getText().toString(), customerId, realOrderId);
    }

    private void showReasons() {
        List<String> texts = new ArrayList<>();
        int selected = 0;
        // With duplicate codes the last match wins, since the loop keeps overwriting selected.
        for (int i = 0; i < reasons.size(); i++) {
            texts.add(reasons.get(i).text);
            if (reasons.get(i).code == modifyReasonCode) {
                selected = i;
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, texts);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(adapter);
        mSpinner.setSelection(selected);
    }

    @Override
    public void showRefundReasons(String code, String msg, RefundReasonListBean bean) {
        // Cleared first so a repeated reply replaces the list instead of adding to it, and a null
        // reply leaves the list empty.
        reasons.clear();
        if (bean != null && bean.refundReason != null) {
            reasons.addAll(bean.refundReason);
        }
        showReasons();
    }

    @Override
    public void showCancelOrderUpdate(String code, String msg, CancelOrderUpdateBean bean) {
        // If this arrives before the reasons, showReasons builds an empty spinner. The later
        // reason reply then selects the saved code, because modifyReasonCode is kept.
        if (bean != null) {
            modifyReasonCode = bean.refundReasonCode;
            // setText fires the counter's watcher, so the count matches the loaded comment.
            refundContentEt.setText(bean.refundComment);
            showReasons();
        }
    }

    @Override
    public void showCancelResult(String code, String msg) {
        // Lists of every status are told to reload, since the order's state has changed.
        RxEventBus.getInstance().post(RefreshOrderListEvent.obtainRefreshOrderList(RefreshOrderListEvent.STATUS_ALL));
        RefundRouter.getInstance().startRefundDetailActivity(this, orderId, "", realOrderId);
        finish();
    }

    @Override
    public void showCancelError(String code, String msg) {
        showShortToast(msg);
    }

    /**
     * Shows the length of the text in input as "n/max" in numTv as it changes.
     */
    static void countInput(TextView input, final TextView numTv, final int max) {
        // The count is written only on a change, so until the first edit the counter keeps
        // whatever text the layout gave it.
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                numTv.setText(s.length() + "/" + max);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each presenter is told to cancel its request; all three exist once onCreate has run.
        reasonListPresenter.cancelRequest();
        applyPresenter.cancelRequest();
        updatePresenter.cancelRequest();
    }

    @Override
    public void networkError() {
        showShortToast("网络异常,请检查网络!");
    }
}
