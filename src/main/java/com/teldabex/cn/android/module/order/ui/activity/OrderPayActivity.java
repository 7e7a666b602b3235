package com.teldabex.cn.android.module.order.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.StateActivity;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.module.order.model.response.CustomerOrderBean;
import com.teldabex.cn.android.module.order.model.response.OrderPayResponseBean;
import com.teldabex.cn.android.module.order.mvp.OrderPayPresenter;
import com.teldabex.cn.android.module.order.mvp.OrderPayView;
import com.teldabex.cn.android.module.order.ui.view.countdownview.view.CountdownListener;
import com.teldabex.cn.android.module.order.ui.view.countdownview.view.CountdownTextView;
import com.teldabex.cn.android.module.pay.OrderInfoCallback;
import com.teldabex.cn.android.module.pay.PayManager;
import com.teldabex.cn.android.module.pay.model.IPayCallBack;
import com.teldabex.cn.android.module.pay.model.PayOrderBean;
import com.teldabex.cn.android.module.pay.model.PayWay;
import com.teldabex.cn.android.module.pay.ui.dialog.PaySuccessDialog;
import com.teldabex.cn.android.module.web.manager.WebManager;

/**
 * Pays the orders just placed (extra "orderIds", comma separated): one row per order with the
 * time left to pay and a pay button that goes through PayManager. A paid row leaves the list;
 * when none is left, the order list opens.
 */
public class OrderPayActivity extends StateActivity implements OrderPayView {

    @BindView(R.id.title_bar)
    CommonTitleBar mTitleBar;
    @BindView(R.id.promotions_tv)
    TextView promotionsTv;
    @BindView(R.id.promotions_ll)
    LinearLayout promotionsLl;
    @BindView(R.id.receiver_name_tv)
    TextView receiverNameTv;
    @BindView(R.id.tel_num_tv)
    TextView telNumTv;
    @BindView(R.id.addr_info_tv)
    TextView addrInfoTv;
    @BindView(R.id.id_number_tv)
    TextView idNumberTv;
    @BindView(R.id.arrow_iv)
    ImageView arrowIv;
    @BindView(R.id.product_list_ll)
    LinearLayout productListLl;
    @BindView(R.id.cotent_sv)
    ScrollView cotentSv;

    private OrderPayPresenter presenter;
    private String orderIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);
        ButterKnife.bind(this);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toOrderList();
            }
        });
        arrowIv.setVisibility(View.GONE);
        orderIds = getIntent().getStringExtra("orderIds");
        presenter = new OrderPayPresenter(this);
        presenter.loadPayList(orderIds);
    }

    /**
     * Leaving this screen shows the orders, the unpaid ones under "to pay".
     */
    private void toOrderList() {
        Intent intent = new Intent(this, OrderActivity.class);
        intent.putExtra("orderCategory", 1);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        toOrderList();
    }

    @Override
    public void showPayOrders(OrderPayResponseBean result) {
        if (result == null || result.getOrderList() == null || result.getOrderList().isEmpty()) {
            toOrderList();
            return;
        }
        cotentSv.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(result.getGift())) {
            promotionsLl.setVisibility(View.GONE);
        } else {
            promotionsLl.setVisibility(View.VISIBLE);
            promotionsTv.setText(result.getGift());
        }
        OrderPayResponseBean.AddressDataBean address = result.getAddressData();
        if (address != null) {
            receiverNameTv.setText(address.getName());
            telNumTv.setText(address.getTelephone());
            addrInfoTv.setText(address.getStreet());
            if (!TextUtils.isEmpty(address.getIdNumber())) {
                idNumberTv.setText(address.getIdNumber());
            } else {
                idNumberTv.setVisibility(View.GONE);
            }
        }
        productListLl.removeAllViews();
        for (OrderPayResponseBean.OrderListBean order : result.getOrderList()) {
            addOrderRow(order);
        }
    }

    private void addOrderRow(final OrderPayResponseBean.OrderListBean order) {
        final View row = getLayoutInflater().inflate(R.layout.pay_warehouse_item, productListLl, false);
        TextView warehouseTv = (TextView) row.findViewById(R.id.warehouse_tv);
        TextView priceTv = (TextView) row.findViewById(R.id.price_tv);
        CountdownTextView countTimeTv = (CountdownTextView) row.findViewById(R.id.count_time_tv);
        TextView productNameTv = (TextView) row.findViewById(R.id.product_name_tv);
        TextView productNumTv = (TextView) row.findViewById(R.id.product_num_tv);
        TextView orderIdTv = (TextView) row.findViewById(R.id.order_id__tv);
        final TextView payTv = (TextView) row.findViewById(R.id.pay_tv);

        if ("1".equals(order.getType())) {
            warehouseTv.setText("韩国仓");
        } else if ("2".equals(order.getType())) {
            warehouseTv.setText("中国仓");
        } else if ("4".equals(order.getType())) {
            warehouseTv.setText("保税仓");
        }
        priceTv.setText("¥" + order.getTotalAmount());
        productNumTv.setText(String.format(getResources().getString(R.string.product_num), order.getOrderQty() + ""));
        productNameTv.setText(order.getItemsSummary());
        orderIdTv.setText("订单号:" + order.getOrderId());
        countTimeTv.setEndTime(System.currentTimeMillis() + order.getClosedLeftTime() * 1000).setListener(new CountdownListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onTick(CountdownTextView host, long now, long end) {
            }

            @Override
            public void onStop() {
                payTv.setEnabled(false);
            }
        });
        countTimeTv.start();
        payTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay(order.getOrderId(), row);
            }
        });
        productListLl.addView(row);
    }

    private void pay(final String orderId, final View row) {
        PayManager.getInstance().payByOrderId(this, orderId, new IPayCallBack() {
            @Override
            public void onSuccess(String code, final PayOrderBean payOrderBean, String platform) {
                productListLl.removeView(row);
                PayManager.getInstance().queryOrderInfo(orderId, new OrderInfoCallback() {
                    @Override
                    public void onSuccess(final CustomerOrderBean customerOrderBean) {
                        new PaySuccessDialog(OrderPayActivity.this, customerOrderBean, payOrderBean, new PaySuccessDialog.OnActionListener() {
                            @Override
                            public void onAction(PaySuccessDialog.Action action) {
                                if (action == PaySuccessDialog.Action.SCRATCH_OFF) {
                                    WebManager.goToPage(OrderPayActivity.this, "", customerOrderBean.getRaffleUrl(), "");
                                } else if (productListLl.getChildCount() == 0) {
                                    toOrderList();
                                }
                            }
                        }).show();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                    }

                    @Override
                    public void onNetworkError() {
                    }
                });
            }

            @Override
            public void onFailed(String code, PayWay payWay, String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    showShortToast(msg);
                }
            }
        });
    }

    @Override
    public void showPayError(String code, String message) {
        showShortToast(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.cancelRequest();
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
        showShortToast("网络异常,请检查网络!");
    }

    @Override
    public void emptyData() {
    }

    @Override
    public void error(String code, String message) {
        showShortToast(message);
    }
}
