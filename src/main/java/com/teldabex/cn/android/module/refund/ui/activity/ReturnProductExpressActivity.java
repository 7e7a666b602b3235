/*
 * Records the carrier and tracking number of a return being sent back. onCreate reads rmaId, wires
 * the title's submit and loads the carrier list, which showExpressList puts into the spinner.
 * submit checks the carrier first and then the number, and passes both with rmaId to the apply
 * presenter. Its answer either posts a refresh for the finished-return list and closes the page,
 * or shows the message.
 */
package com.teldabex.cn.android.module.refund.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.StateActivity;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.refund.event.RefreshExpressListEvent;
import com.teldabex.cn.android.module.refund.model.bean.ExpressListBean;
import com.teldabex.cn.android.module.refund.presenter.ApplyExpressPresenter;
import com.teldabex.cn.android.module.refund.presenter.ApplyExpressView;
import com.teldabex.cn.android.module.refund.presenter.ExpressListPresenter;
import com.teldabex.cn.android.module.refund.presenter.ExpressListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends back a return (extra "rmaId"): the carrier, picked from rma/expressList, and the tracking
 * number; the title's right text submits them.
 */
public class ReturnProductExpressActivity extends StateActivity implements ExpressListView, ApplyExpressView {

    @BindView(R.id.title_bar)
    CommonTitleBar mTitleBar;
    @BindView(R.id.express_spinner)
    Spinner mExpressSpinner;
    @BindView(R.id.input_return_express_number)
    EditText mIputReturnExpressNumber;

    private ExpressListPresenter expressListPresenter;
    private ApplyExpressPresenter applyExpressPresenter;
    /**
     * Backs the spinner and is cleared and refilled on every list answer.
     */
    private final List<String> expressNames = new ArrayList<>();
    /**
     * 0 when the extra is missing, and sent as is.
     */
    private int rmaId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refund_activity_return_product_express);
        ButterKnife.bind(this);
        rmaId = getIntent().getIntExtra("rmaId", 0);
        mTitleBar.setRightText("提交");
        mTitleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        expressListPresenter = new ExpressListPresenter(this);
        applyExpressPresenter = new ApplyExpressPresenter(this);
        expressListPresenter.loadExpressList();
    }

    private void submit() {
        // Trimmed first, so a number made only of spaces counts as empty.
        String number = mIputReturnExpressNumber.getText().toString().trim();
        // No item is selected while the list is empty or not yet loaded.
        if (mExpressSpinner.getSelectedItem() == null) {
            showShortToast("请选择快递公司");
        } else if (TextUtils.isEmpty(number)) {
            showShortToast("请输入快递单号");
        } else {
            // The carrier is sent by its shown name, not by a position or id.
            applyExpressPresenter.applyExpress2(rmaId, mExpressSpinner.getSelectedItem().toString(), number);
        }
    }

    @Override
    public void showExpressList(String code, String msg, ExpressListBean<String> bean) {
        expressNames.clear();
        if (bean != null) {
            // The answer is itself a collection of names and is copied in as it is. A null answer
            // leaves the spinner with an empty adapter.
            expressNames.addAll(bean);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, expressNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mExpressSpinner.setAdapter(adapter);
    }

    @Override
    public void showApplyResult(String code, String msg) {
        // Only code "1" counts as success; any other code shows the message and keeps the page
        // open.
        if ("1".equals(code)) {
            RxEventBus.getInstance().post(RefreshExpressListEvent.obtainRefreshOrderList(RefreshExpressListEvent.FINISH_RETURN_LIST));
            finish();
        } else {
            showShortToast(msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        expressListPresenter.cancelRequest();
        applyExpressPresenter.cancelRequest();
    }

    @Override
    public void networkError() {
        showShortToast("网络异常,请检查网络!");
    }
}
