/*
 * Shows a waiting-for-payment screen for the order ids in the "orderIds" extra: onCreate asks
 * OrderPayPresenter to load them, and showPayOrders draws the gift line, address and one row per
 * order with a countdown and a pay button. A pay tap stores the order in lastPayedOrder and hands
 * its id to PayManager. Results from PayManager and from the PayTask path in payOrderSuccess both
 * reach aliPayResult, which removes the paid order from orderList and redraws or moves on to
 * OrderActivity. The first expired countdown, any non-success result, showPayError and an empty
 * list each finish the screen after opening OrderActivity. The back key and the title-bar back ask
 * for confirmation first.
 */
package com.teldabex.cn.android.module.order.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.StateActivity;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.common.AppAlertDialog;
import com.teldabex.cn.android.module.main.manager.MainManager;
import com.teldabex.cn.android.module.order.model.response.CustomerOrderBean;
import com.teldabex.cn.android.module.order.model.response.OrderPayResponseBean;
import com.teldabex.cn.android.module.order.model.response.ToPayOrderResponseBean;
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
import com.teldabex.cn.android.module.user.manager.UserManager;
import com.teldabex.cn.android.module.web.manager.WebManager;
import com.teldabex.cn.android.utils.PayResult;
import com.teldabex.cn.android.utils.StringUtils;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.cn.android.widget.ShapeTextView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.tendcloud.appcpa.Order;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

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
    private OrderPayResponseBean mOrderPayResponseBean;
    /**
     * Built once in setListener and reused by every toBack dialog; cancle leaves for the cart tab
     * and finishes, confirm only dismisses.
     */
    private AppAlertDialog.OnSweetClickListener cancle;
    private AppAlertDialog.OnSweetClickListener confirm;
    @BindView(R.id.cotent_sv)
    ScrollView cotentSv;
    private OrderPayPresenter orderPayPresenter;
    /**
     * The orders still unpaid; aliPayResult removes each paid one, so its size is what remains.
     */
    private List<OrderPayResponseBean.OrderListBean> orderList;
    /**
     * Order count at load time, compared with orderList's current size to spot the first payment
     * and the single-order case.
     */
    private int initOrderSize;
    /**
     * Time when the list was loaded. Every countdown deadline is measured from it.
     */
    private long loadTimeMillis;

    /**
     * Set by a pay tap just before toPay; aliPayResult reads its id and amount and removes it from
     * orderList, so a success result relies on a tap having set it.
     */
    private OrderPayResponseBean.OrderListBean lastPayedOrder;
    /**
     * Latches after the first countdown expiry, so other rows stopping later do not open
     * OrderActivity again.
     */
    private boolean isEnd;
    /**
     * Holds the PayTask pipeline so onDestroy can unsubscribe it.
     */
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);
        // Binding must come before setListener, which attaches a listener to mTitleBar.
        ButterKnife.bind(this);
        setListener();
        orderPayPresenter = new OrderPayPresenter(this);
        arrowIv.setVisibility(View.GONE);
        // The load result comes back through the OrderPayView callbacks, mainly showPayOrders.
        orderPayPresenter.loadPayList(getIntent().getStringExtra("orderIds"));

    }

    /**
     * Prepares the two back-confirmation actions and routes the title-bar left button to the same
     * toBack as the back key.
     */
    private void setListener() {
        cancle = new AppAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(AppAlertDialog appAlertDialog) {
                MainManager.getInstance().toCartTab(OrderPayActivity.this);
                appAlertDialog.dismiss();
                finish();
            }
        };

        confirm = new AppAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(AppAlertDialog appAlertDialog) {
                appAlertDialog.dismissWithAnimation();
            }
        };

        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
                toBack();
            }
        });
    }


    /**
     * 更新赠品信息
     *
     * @param giftStr
     */
    private void updateGift(String giftStr) {
        // Null or empty gift text hides the whole promotions row instead of showing a blank one.
        if (TextUtils.isEmpty(giftStr)) {
            promotionsLl.setVisibility(View.GONE);
        } else {
            promotionsLl.setVisibility(View.VISIBLE);
            promotionsTv.setText(giftStr);
        }
    }

    /**
     * addressData must be non-null; its getters are called without a check.
     */
    private void updateAddress(OrderPayResponseBean.AddressDataBean
                                       addressData) {
        receiverNameTv.setText(addressData.getName());
        telNumTv.setText(addressData.getTelephone());
        addrInfoTv.setText(addressData.getStreet());
        // A present ID number goes through StringUtils.encryptIdNum before it is shown; an empty
        // one hides its view.
        if (!TextUtils.isEmpty(addressData.getIdNumber())) {
            idNumberTv.setText(StringUtils.encryptIdNum(addressData.getIdNumber()));
        } else {
            idNumberTv.setVisibility(View.GONE);
        }
    }

    private void updateProduct(List<OrderPayResponseBean.OrderListBean> orderList) {
        // Clearing first lets a redraw after a payment rebuild the rows without duplicating them.
        if (productListLl.getChildCount() > 0) {
            productListLl.removeAllViews();
        }
        for (int i = 0; i < orderList.size(); i++) {
            OrderPayResponseBean.OrderListBean orderBean = orderList.get(i);
            updateProductItem(orderBean);
        }
    }

    /**
     * Inflates one row for one order, fills its warehouse label, price, countdown, quantity,
     * summary and order id, then wires its pay button and countdown end.
     */
    private void updateProductItem(final OrderPayResponseBean.OrderListBean orderBean) {
        //每个子项有一个父布局
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Inflated with no parent, so the layout params are set by hand before the row is added.
        View productItemView = getLayoutInflater().inflate(R.layout.pay_warehouse_item, null);
        productItemView.setLayoutParams(lp);
        TextView warehouseTv = ButterKnife.findById(productItemView, R.id.warehouse_tv);
        TextView price_tv = ButterKnife.findById(productItemView, R.id.price_tv);
        final CountdownTextView countTimeTv = ButterKnife.findById(productItemView, R.id.count_time_tv);
        TextView productNameTv = ButterKnife.findById(productItemView, R.id.product_name_tv);
        TextView productNumTv = ButterKnife.findById(productItemView, R.id.product_num_tv);
        TextView orderIdTv = ButterKnife.findById(productItemView, R.id.order_id__tv);
        final ShapeTextView payTv = ButterKnife.findById(productItemView, R.id.pay_tv);

        // getType() must be non-null; "1", "2" and "4" each pick a label, icon and color, and any
        // other value leaves the inflated defaults.
        if (orderBean.getType().equals("1")) {//韩国仓
            warehouseTv.setText("韩国仓");
            warehouseTv.setTextColor(getResources().getColor(R.color.kr_warehouse_color));
            warehouseTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.flight_icon, 0, 0, 0);
        } else if (orderBean.getType().equals("2")) {
            warehouseTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.light_icon, 0, 0, 0);
            warehouseTv.setText("中国仓");
            warehouseTv.setTextColor(getResources().getColor(R.color.cn_warehouse_color));
        } else if (orderBean.getType().equals("4")) {
            warehouseTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ftz_icon, 0, 0, 0);
            warehouseTv.setText("保税仓");
            warehouseTv.setTextColor(getResources().getColor(R.color.ftz_warehouse_color));
        }

        price_tv.setText("¥"+orderBean.getTotalAmount());
        // closedLeftTime is converted to milliseconds; for example, 90 gives a deadline 90 000 ms
        // after the list was loaded.
        countTimeTv.setEndTime(loadTimeMillis + orderBean.getClosedLeftTime() * 1000).start();
        // The quantity is turned into a string and fills the product_num format string.
        productNumTv.setText(String.format(getResources().getString(R.string.product_num), orderBean.getOrderQty() + ""));
        productNameTv.setText(orderBean.getItemsSummary());

        orderIdTv.setText("订单号:" + orderBean.getOrderId());

        // The tap reports an analytics event, plus one per warehouse type, then records the order
        // before paying so the result handler knows which row was paid.
        payTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                MobclickAgent.onEvent(OrderPayActivity.this, "submit_order_pay");
                if (orderBean.getType().equals("1")) {
                    MobclickAgent.onEvent(OrderPayActivity.this, "submit_korea_order_pay");
                } else if (orderBean.getType().equals("2")) {
                    MobclickAgent.onEvent(OrderPayActivity.this, "submit_china_order_pay");
                } else if (orderBean.getType().equals("4")) {
                    MobclickAgent.onEvent(OrderPayActivity.this, "submit_ftz_order_pay");
                }
                lastPayedOrder = orderBean;
                toPay(orderBean.getOrderId());
            }
        });

        countTimeTv.setListener(new CountdownListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onTick(CountdownTextView CountdownTextView, long startTime, long stopTime) {

            }

            @Override
            public void onStop() {
                // Each row that runs out disables its own pay button; only the first sends the
                // user to OrderActivity.
                payTv.setEnabled(false);
                if (!isEnd) {
                    showShortToast("订单支付已超时!");
                    isEnd = true;
                    Intent intent = new Intent(OrderPayActivity.this, OrderActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        //子项添加动态布局至linearlayout集合中
        productListLl.addView(productItemView);
    }

    /**
     * An empty or null id does nothing, with no message.
     */
    private void toPay(String orderId) {
        if (!TextUtils.isEmpty(orderId)) {
            PayManager.getInstance().payByOrderId(this, orderId, new IPayCallBack() {
                @Override
                public void onSuccess(String code, PayOrderBean payOrderBean, String platform) {
                    // The code is wrapped as "resultStatus={code}", the form PayResult is built
                    // from, so this path shares aliPayResult with the PayTask path; showPaySuccess
                    // then runs as well.
                    aliPayResult(new PayResult("resultStatus={" + code + "}"));
                    showPaySuccess(payOrderBean);
                }

                @Override
                public void onFailed(String code, PayWay payWay, String msg) {
                    // Unpaid and cancelled Alipay or WeChat answers open PayFailureActivity in
                    // PayManager; the other failures only show their message here.
                    if (!TextUtils.isEmpty(msg)) {
                        showShortToast(msg);
                    }
                }
            });
        }
    }

    @Override
    public void showPayOrders(OrderPayResponseBean
                                               orderPayResponseBean) {
        this.mOrderPayResponseBean = orderPayResponseBean;
        // getOrderList() must return non-null, since its size is read at once.
        orderList = orderPayResponseBean.getOrderList();
        initOrderSize = orderList.size();
        // Stamped before any row is drawn, because updateProductItem adds each closedLeftTime to
        // it; redraws reuse it, so deadlines stay fixed.
        loadTimeMillis = System.currentTimeMillis();
        for (int i = 0; i < initOrderSize; i++) {
            OrderPayResponseBean.OrderListBean orderBean = orderList.get(i);
            // The amount is reported in cents: "12.5" parses to 12.5, times 100 gives 1250. A user
            // must be signed in, as getUserInfo() is called without a check.
            Order order = Order.createOrder(orderBean.getOrderId(), (int) (Float.parseFloat(orderBean.getTotalAmount()) * 100), "CNY");
            TalkingDataAppCpa.onPlaceOrder(UserManager.getInstance().getUserInfo().getUserId(), order);
        }
        // With nothing left to pay, the screen goes straight to OrderActivity without extras.
        if (initOrderSize == 0) {
            Intent intent = new Intent(this, OrderActivity.class);
            startActivity(intent);
            finish();
        } else {
            cotentSv.setVisibility(View.VISIBLE);
            updateGift(orderPayResponseBean.getGift());
            updateAddress(orderPayResponseBean.getAddressData());
            updateProduct(orderList);
        }
    }

    /**
     * A null bean does nothing; otherwise the PayTask call runs off the main thread and its result
     * returns on the main thread.
     */
    public void payOrderSuccess(final ToPayOrderResponseBean payResponseBean) {
        if (payResponseBean != null) {
            subscription = Observable.just(payResponseBean)
                    .map(new Func1<ToPayOrderResponseBean, PayResult>() {
                        @Override
                        public PayResult call(ToPayOrderResponseBean payResponseBean) {
                            MobclickAgent.onEvent(OrderPayActivity.this, "pay_order");
                            //这一步比较耗时
                            PayTask alipay = new PayTask(OrderPayActivity.this);
                            // pay blocks until the Alipay flow ends, which is why this map runs on
                            // Schedulers.newThread().
                            String result = alipay.pay(payResponseBean.getOrderStr(), true);
                            return new PayResult(result);
                        }
                    })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<PayResult>() {
                        @Override
                        public void call(PayResult payResult) {
                            // aliPayResult touches views and starts activities, so it must run
                            // after observeOn(mainThread).
                            aliPayResult(payResult);
                        }
                    });
        }
    }

    @Override
    public void showPayError(String code, String msg) {
        // A load or pay error always ends here with the toast, then the order list opened with
        // orderCategory 1.
        showShortToast(msg);
        Intent intent = new Intent(this, OrderActivity.class);
        intent.putExtra("orderCategory", 1);
        startActivity(intent);
        finish();
    }

    private void aliPayResult(PayResult
                                      payResult) {
        // Status "9000" is success; every other value finishes the screen.
        String resultStatus = payResult.getResultStatus();
        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            // The per-page event is skipped when the current page name is the literal string
            // "null".
            if (!TeldaBexApplication.getInstance().getCurrentPage().equals("null")) {
                MobclickAgent.onEvent(this, TeldaBexApplication.getInstance().getCurrentPage() + "-pay_success");
            }
            MobclickAgent.onEvent(this, "finish_order");
            MobclickAgent.onEvent(this, "order_success");
            TalkingDataAppCpa.onOrderPaySucc(UserManager.getInstance().getUserInfo().getUserId(), lastPayedOrder.getOrderId(), (int) (Float.parseFloat(lastPayedOrder.getTotalAmount()) * 100), "CNY", "AliPay");
            showShortToast("支付成功");
            // Removal by identity works because lastPayedOrder is the same object taken from
            // orderList when the row was drawn.
            orderList.remove(lastPayedOrder);
            if (orderList.size() > 0) {
                // 第一笔订单支付成功时弹出提醒
                if (initOrderSize - 1 == orderList.size()) {
                    //弹出警告层
                    AppAlertDialog dialog = AppAlertDialog.createAlertDialogWithOneButton(OrderPayActivity.this, "安全提醒", getResources().getString(R.string.safe_warning), "知道了", new AppAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(AppAlertDialog appAlertDialog) {
                            appAlertDialog.dismissWithAnimation();
                        }
                    });
                    dialog.show();
                }
                updateProduct(orderList);
            } else {
                //弹出警告层
                AppAlertDialog dialog = AppAlertDialog.createAlertDialogWithOneButton(OrderPayActivity.this, "安全提醒", getResources().getString(R.string.safe_warning), "知道了", new AppAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(AppAlertDialog appAlertDialog) {
                        appAlertDialog.dismissWithAnimation();
                        payCompleteToOrderList();
                    }
                });
                // The user can only leave through the button, which leads on to
                // payCompleteToOrderList.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Only the first back-key event is swallowed; repeated events fall through
                        // unhandled.
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                            return true;
                        } else {
                            return false; // 默认返回 false
                        }
                    }
                });
                // Only a load with a single order shows the final warning; with several, the
                // warning was already shown after the first payment, so this goes straight on.
                if (initOrderSize == 1) {
                    dialog.show();
                } else {
                    payCompleteToOrderList();
                }

            }
        } else {
            // 判断resultStatus 为非"9000"则代表可能支付失败
            if (TextUtils.equals(resultStatus, "8000")) {
                showShortToast("支付结果确认中");
            } else if (TextUtils.equals(resultStatus, "6001")) {
                // 用户中途取消
                showShortToast("已取消支付");
            } else {
                // 其他值就可以判断为支付失败
                showShortToast("支付失败");
            }
            Intent intent = new Intent(this, OrderActivity.class);
            intent.putExtra("orderCategory", 1);
            startActivity(intent);
            finish();
        }
    }

    /**
     * The finish info of a paid order, then the pay success dialog (its scratch-off opens the
     * raffle page), unless the screen already went on to the order list.
     */
    private void showPaySuccess(final PayOrderBean payOrderBean) {
        PayManager.getInstance().queryOrderInfo(payOrderBean.getOrderId(), new OrderInfoCallback() {
            @Override
            public void onSuccess(final CustomerOrderBean customerOrderBean) {
                // queryOrderInfo answers later; if aliPayResult has already finished the screen,
                // no dialog is shown.
                if (isFinishing()) {
                    return;
                }
                new PaySuccessDialog(OrderPayActivity.this, customerOrderBean, payOrderBean, new PaySuccessDialog.OnActionListener() {
                    @Override
                    public void onAction(PaySuccessDialog.Action action) {
                        // Only SCRATCH_OFF acts; any other action does nothing here.
                        if (action == PaySuccessDialog.Action.SCRATCH_OFF) {
                            WebManager.goToPage(OrderPayActivity.this, "", customerOrderBean.getRaffleUrl(), "");
                        }
                    }
                }).show();
            }

            // Query failures and network errors are dropped, so no success dialog appears.
            @Override
            public void onFailure(String errorCode, String errorMsg) {
            }

            @Override
            public void onNetworkError() {
            }
        });
    }

    private void payCompleteToOrderList() {
        // 全部订单支付完成，跳转至订单列表
        MobclickAgent.onEvent(this, "finish_all_order");
        Intent intent = new Intent(this, OrderActivity.class);
        // The flag's value is the simple class name "OrderPayActivity", telling OrderActivity
        // where the user came from.
        intent.putExtra("ORDER_ORIGIN_FLAG", OrderPayActivity.class.getSimpleName());
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops delivery of a pending PayTask result to a destroyed screen, then cancels the
        // presenter's requests.
        SubscriptionUtils.unsubscribeQuietly(subscription);
        orderPayPresenter.cancelRequest();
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
        showShortToast(getString(R.string.net_error));
    }

    @Override
    public void emptyData() {
    }

    @Override
    public void error(String code, String msg) {
        showShortToast(msg);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isPress = false;
        // The back key is always consumed and turned into the confirmation dialog; other keys get
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            toBack();
            isPress = true;
        } else {
            isPress = super.onKeyDown(keyCode, event);
        }
        return isPress;
    }

    private void toBack() {
        // Shown on every back action; cancle goes to the cart tab and finishes, confirm keeps the
        // user on this screen.
        AppAlertDialog dialog = AppAlertDialog.createAlertDialog(OrderPayActivity.this, "真的要停止付款吗?", "", "去意已决", "我再看看", cancle, confirm);
        dialog.show();
    }

}
