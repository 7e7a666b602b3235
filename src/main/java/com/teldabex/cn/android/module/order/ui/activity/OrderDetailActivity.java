/*
 * Shows one order, whose id arrives as the intent extra orderId, and offers the actions that fit
 * its state. onCreate binds the layout views, hands the id to OrderDetailPresenter and starts it.
 * The presenter then drives the activity through the OrderDetailView callbacks, and showOrder
 * passes each loaded Order to bindView. bindView fills the status line, tracking rows, address,
 * amounts, action bar and per-warehouse product rows. Every tap reaches onClick, which cancels,
 * pays, confirms receipt, repurchases, opens comments or shares, reading the current order back
 * from the presenter and asking it to reload when the server state changes. The order state
 * strings compared throughout decide which buttons appear.
 */
package com.teldabex.cn.android.module.order.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.StateActivity;
import com.teldabex.cn.android.common.AppAlertDialog;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.cart.CartManager;
import com.teldabex.cn.android.module.cart.model.response.CartCountBean;
import com.teldabex.cn.android.module.common.list.ResultCallback;
import com.teldabex.cn.android.module.common.mvp.ICallback;
import com.teldabex.cn.android.module.order.event.RefreshOrderListEvent;
import com.teldabex.cn.android.module.order.manager.OrderManager;
import com.teldabex.cn.android.module.order.manager.TrackManager;
import com.teldabex.cn.android.module.order.model.bean.Order;
import com.teldabex.cn.android.module.order.model.bean.OrderWarehouse;
import com.teldabex.cn.android.module.order.model.IGetOrderReceiveStatus;
import com.teldabex.cn.android.module.order.mvp.OrderDetailPresenter;
import com.teldabex.cn.android.module.order.mvp.OrderDetailView;
import com.teldabex.cn.android.module.order.ui.dialog.ShareRedPackets;
import com.teldabex.cn.android.module.order.ui.view.OrderWarehouseView;
import com.teldabex.cn.android.module.pay.model.IPayCallBack;
import com.teldabex.cn.android.module.pay.model.PayOrderBean;
import com.teldabex.cn.android.module.pay.model.PayWay;
import com.teldabex.cn.android.module.share.ShareNotifier;
import com.teldabex.cn.android.widget.ShapeTextView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.analytics.MobclickAgent;

/**
 * 订单详情
 */
public class OrderDetailActivity extends StateActivity implements OrderDetailView {

    @BindView(R.id.order_warehouse_ll)
    LinearLayout orderWarehouseLl;

    @BindView(R.id.user_name_tv)
    TextView userNameTv;

    @BindView(R.id.phone_number_tv)
    TextView phoneNumberTv;

    @BindView(R.id.order_address_tv)
    TextView orderAddressTv;

    @BindView(R.id.id_number_tv)
    TextView idNumberTv;

    @BindView(R.id.favorable_tv)
    TextView favorableTv;

    @BindView(R.id.coupon_tv)
    TextView couponTv;

    @BindView(R.id.cash_coupon_tv)
    TextView cashCouponTv;

    @BindView(R.id.freight_tv)
    TextView freightTv;

    @BindView(R.id.price_total_tv)
    TextView priceTotalTv;

    @BindView(R.id.total_num_tv)
    TextView totalNumTv;

    //优惠
    @BindView(R.id.favorable_ll)
    RelativeLayout favorableLl;

    //优惠券
    @BindView(R.id.coupon_ll)
    RelativeLayout couponLl;

    //现金券
    @BindView(R.id.cash_coupon_ll)
    RelativeLayout cashCouponLl;

    //邮费
    @BindView(R.id.freight_ll)
    RelativeLayout freightLl;

    //商品总计
    @BindView(R.id.price_total_ll)
    RelativeLayout priceTotalLl;

    /**
     * Shown for closed or cancelled orders and for orders with more than one warehouse; a tap adds
     * every product of the order to the cart again.
     */
    @BindView(R.id.status_close_buy_again_tv)
    ShapeTextView statusCloseBuyAgainTv;

    //再次购买
    @BindView(R.id.buy_again_tv)
    ShapeTextView buyAgainTv;

    //评论
    @BindView(R.id.comment_tv)
    ShapeTextView commentTv;

    //待发货，待收货
    @BindView(R.id.operation_ll)
    LinearLayout oprationLl;

    //待支付
    @BindView(R.id.total_price_prompt)
    TextView totalPricePrompt;

    @BindView(R.id.order_total_price_tv)
    TextView orderTotalPriceTv;

    //支付
    @BindView(R.id.confirm_order_tv)
    TextView confirmOrderTv;

    @BindView(R.id.status_paid_ll)
    LinearLayout statusPaidLl;

    @BindView(R.id.order_shipping_amount_tv)
    TextView orderShippingAmountTv;

    /**
     * The title bar's middle text, set to the screen title in onCreate.
     */
    @BindView(R.id.center_tv)
    TextView centerTv;

    /**
     * Its text is set per order state in bindOperation; any tap goes to the cancel-order
     * confirmation in onClick.
     */
    @BindView(R.id.right_tv)
    TextView rightTv;

    @BindView(R.id.order_info_group)
    LinearLayout orderInfoGroup;

    @BindView(R.id.address_ll)
    RelativeLayout addressLl;

    @BindView(R.id.order_detail_operation_fl)
    FrameLayout orderDetailOperationFl;

    @BindView(R.id.order_detail_amount_ll)
    LinearLayout orderDetailAmountLl;

    @BindView(R.id.share_red_packets_iv)
    ImageView shareRedPacketsIv;

    /**
     * Bound to the same id as oprationLl; bindOlderViews copies this reference into oprationLl.
     */
    @BindView(R.id.operation_ll)
    LinearLayout operationll;
    @BindView(R.id.logistics_status_tv)
    ShapeTextView mLogisticsStatusTv;
    @BindView(R.id.reward_mecoin_num_tv)
    TextView rewardMecoinNumTv;
    @BindView(R.id.reward_mecoin_num_ll)
    RelativeLayout rewardMecoinNumLl;
    @BindView(R.id.product_total_amount_tv)
    TextView productTotalAmountTv;
    @BindView(R.id.promo_tv)
    TextView promoTv;
    @BindView(R.id.promo_ll)
    RelativeLayout promoLl;
    @BindView(R.id.order_detail_status_tv)
    TextView orderDetailStatusTv;
    @BindView(R.id.status_info)
    TextView statusInfo;
    @BindView(R.id.presale_content_viewStub)
    ViewStub presaleContentViewStub;
    @BindView(R.id.cancel_order_tv)
    ShapeTextView mCancelOrderTv;
    @BindView(R.id.arrow_iv)
    ImageView mArrowIv;
    @BindView(R.id.order_info_rl)
    RelativeLayout mOrderInfoRl;

    /**
     * Created in onCreate and used to build the tracking rows in bindOrderInfo.
     */
    LayoutInflater inflater;
    /**
     * Created once per activity with the order id; it holds the loaded order, which onClick,
     * addCart and shareRedPackets read through getOrder().
     */
    OrderDetailPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(this);
        setContentView(R.layout.order_detail_activity);
        // Must follow setContentView, since the lookups read the inflated layout, and must come
        // before bindOlderViews, which overwrites some of the fields and listeners set here.
        ButterKnife.bind(this);
        bindOlderViews();
        // A missing extra gives a null id, which is passed to the presenter as it is.
        String orderId = getIntent().getStringExtra("orderId");
        presenter = new OrderDetailPresenter(this, orderId);
        // Started only after all views are bound, so any view callback the presenter makes finds
        // the fields set.
        presenter.onStart();
        centerTv.setText("订单详情");

        changeState(0);
    }

    /**
     * The views of the older layout that the current binder leaves out, and the clicks it does
     * not wire (buy again, comment).
     */
    private void bindOlderViews() {
        // Plain findViewById lookups against the content view reassign fields the binding already
        // set; each cast throws ClassCastException if the layout view has another type.
        statusCloseBuyAgainTv = (ShapeTextView) findViewById(R.id.status_close_buy_again_tv);
        totalNumTv = (TextView) findViewById(R.id.total_num_tv);
        oprationLl = operationll;
        totalPricePrompt = (TextView) findViewById(R.id.total_price_prompt);
        orderTotalPriceTv = (TextView) findViewById(R.id.order_total_price_tv);
        orderShippingAmountTv = (TextView) findViewById(R.id.order_shipping_amount_tv);
        addressLl = (RelativeLayout) findViewById(R.id.address_ll);
        orderDetailOperationFl = (FrameLayout) findViewById(R.id.order_detail_operation_fl);
        // A plain listener with no debouncing; setting it replaces the listener the binding
        // attached, so each quick tap on these three buttons reaches onClick.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderDetailActivity.this.onClick(view);
            }
        };
        statusCloseBuyAgainTv.setOnClickListener(click);
        buyAgainTv.setOnClickListener(click);
        commentTv.setOnClickListener(click);
    }

    @Override
    protected int getEmptyLayoutId() {
        // Shown by emptyData().
        return R.layout.order_empty_layout;
    }

    /**
     * Called by showOrder; a null order leaves every view as it was. Order matters: bindOperation
     * picks the action bar for the state, and the warehouse count check at the end may override
     * that choice.
     */
    public void bindView(Order order) {
        if (order != null) {
            orderDetailAmountLl.setVisibility(View.VISIBLE);
            addressLl.setVisibility(View.VISIBLE);
            orderDetailStatusTv.setText(order.getOrderState());
            // Example: real id A1 and creation time T show as "A1  T", separated by two spaces.
            statusInfo.setText(order.getRealOrderId() + "  " + order.getCreatedAt());
            // 状态
            bindOrderInfo(order);
            bindAddress(order.getShippingInfo());
            bindAmount(order);
            bindOperation(order);
            // Only the exact string "1" shows the share icon; any other value, null included,
            // hides it.
            if ("1".equals(order.getShareAvailable())) {
                shareRedPacketsIv.setVisibility(View.VISIBLE);
            } else {
                shareRedPacketsIv.setVisibility(View.GONE);
            }

            // Cleared first so a reload replaces the product rows instead of appending to them.
            orderWarehouseLl.removeAllViews();
            int count = 0;
            // The return buttons of the rows show once the order has shipped.
            int status = "已发货".equals(order.getOrderState()) || "已完成".equals(order.getOrderState()) ? 0 : 1;
            for (OrderWarehouse warehouse : order.getWarehouses()) {
                if (warehouse != null && warehouse.getProducts() != null && warehouse.getProducts().size() > 0) {
                    count++;
                    // status goes to every row: an order in "已发货" gets 0, one in "待支付" gets 1.
                    // count only includes warehouses that actually produced a row.
                    OrderWarehouseView orderWarehouseView = new OrderWarehouseView(this, order.getRealOrderId(), status, order.getWareHouse(), 0);
                    orderWarehouseView.setGroupon(order.isGroupon());
                    orderWarehouseView.setData(warehouse);
                    orderWarehouseLl.addView(orderWarehouseView);
                }
            }

            // With two or more non-empty warehouses, the bar is reduced to the buy-again button
            // whatever bindOperation chose; a single warehouse keeps the bar for its state.
            if (count > 1) {
                rightTv.setText("");
                statusCloseBuyAgainTv.setVisibility(View.VISIBLE);
                statusPaidLl.setVisibility(View.GONE);
                oprationLl.setVisibility(View.GONE);
                confirmOrderTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 订单信息
     */
    private void bindOrderInfo(Order order) {
        // Cleared so a reload does not stack rows from earlier loads.
        orderInfoGroup.removeAllViews();
        if (order.getTrackInfo() != null && order.getTrackInfo().size() > 0) {
            // The header opens the first parcel's tracking, as that parcel's row does.
            final Order.TrackInfo first = order.getTrackInfo().get(0);
            mArrowIv.setVisibility(View.VISIBLE);
            mOrderInfoRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A first parcel with an empty tracking number makes the header tap do
                    // nothing.
                    if (!TextUtils.isEmpty(first.getOutsid())) {
                        TrackManager.getInstance().toTrackList(OrderDetailActivity.this, first.getLogistic(), first.getOutsid());
                    }
                }
            });
            // One row per parcel; each row gets the parcel's own order id and label, but the
            // order-level creation time and state.
            for (Order.TrackInfo trackInfo : order.getTrackInfo()) {
                View view = inflater.inflate(R.layout.order_detail_info_item, null);
                String title = "";
                if (!TextUtils.isEmpty(trackInfo.getTrackLabel())) {
                    title = trackInfo.getTrackLabel();
                }

                initOrderInfo(view, trackInfo.getOutsid(), trackInfo.getOrderId(),
                        order.getCreatedAt(), order.getOrderState(), trackInfo.getTrackLabel(),
                        trackInfo.getLogistic());
                orderInfoGroup.addView(view);
            }
        } else {
            // Without tracking data a single row shows the order's real id; the empty tracking
            // values hide its arrow and make its tap do nothing.
            View view = inflater.inflate(R.layout.order_detail_info_item, null);
            initOrderInfo(view, "", order.getRealOrderId(), order.getCreatedAt(), order.getOrderState(), "", "");
            orderInfoGroup.addView(view);
        }
    }

    /**
     * logistics is the label text shown in the row and decides the arrow's visibility, while
     * logistic is the carrier value handed to TrackManager with outsId; the two final parameters
     * are captured by the click listener.
     */
    private void initOrderInfo(View view, final String outsId, String orderId, String createdAt, String status, String logistics, final String logistic) {
        ((TextView) view.findViewById(R.id.order_detail_number_tv)).setText(orderId);
        ((TextView) view.findViewById(R.id.order_detail_status_tv)).setText(status);
        ((TextView) view.findViewById(R.id.logistics_status_tv)).setText(logistics);
        ((TextView) view.findViewById(R.id.created_at_tv)).setText(createdAt);
        // The arrow depends only on the label, not on whether outsId is present.
        if (TextUtils.isEmpty(logistics)) {
            ((ImageView) view.findViewById(R.id.goto_logistics_iv)).setVisibility(View.GONE);
        } else {
            ((ImageView) view.findViewById(R.id.goto_logistics_iv)).setVisibility(View.VISIBLE);
        }
        view.findViewById(R.id.logistics_status_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the tap to the NBS event tracer before deciding whether to navigate.
                NBSEventTrace.onClickEvent(view);
                // 我的物流
                if (!TextUtils.isEmpty(outsId)) {
                    TrackManager.getInstance().toTrackList(OrderDetailActivity.this, logistic, outsId);
                }
            }
        });
    }

    /**
     * 收货地址
     */
    private void bindAddress(Order.ShippingInfo shippingInfo) {
        // A null shipping info leaves the address views showing whatever they held before.
        if (shippingInfo != null) {
            userNameTv.setText(shippingInfo.getName());
            phoneNumberTv.setText(shippingInfo.getPhone());
            // Parts are joined with single spaces, e.g. province P, city C, district D and street
            // S give "P C D S"; a null part appears as the text "null".
            orderAddressTv.setText(shippingInfo.getProvince() + " " + shippingInfo.getCity() + " " + shippingInfo.getDistrict() + " " + shippingInfo.getStreet());
            String idNumber = shippingInfo.getIdcard();
            if (TextUtils.isEmpty(idNumber)) {
                idNumberTv.setText("尚未上传身份证");
            } else {
                // Masks the middle: the first three characters and the last one stay, and the text
                // between them is replaced by the asterisk run. For an 18-character number,
                // substring(3, 17) takes the 14 middle characters; replace() swaps every
                // occurrence of that text.
                String replace = idNumber.substring(3, idNumber.length() - 1);
                idNumber = idNumber.replace(replace, "**************");
                idNumberTv.setText(idNumber);
            }
        }
    }

    /**
     * 价格信息
     */
    private void bindAmount(Order order) {
        // Amounts arrive as preformatted strings and only get the currency sign in front, e.g.
        // "128.00" becomes "￥128.00".
        priceTotalTv.setText("￥" + order.getDuePaid());
        freightTv.setText("￥" + order.getShippingAmount());
        // Each optional row below becomes visible only when its value is non-empty and not exactly
        // "0.00"; this method never hides a row, so zero values rely on the layout's initial
        // state. A discount of "10.00" shows as "￥-10.00".
        if (!TextUtils.isEmpty(order.getDiscount()) && !order.getDiscount().equals("0.00")) {
            favorableTv.setText("￥-" + order.getDiscount());
            favorableLl.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(order.getRewardPointsDiscount()) && !order.getRewardPointsDiscount().equals("0.00")) {
            cashCouponTv.setText("￥-" + order.getRewardPointsDiscount());
            cashCouponLl.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(order.getDiscountAmount()) && !order.getDiscountAmount().equals("0.00")) {
            // The coupon amount gets the currency sign but no added minus sign.
            couponTv.setText("￥" + order.getDiscountAmount());
            couponLl.setVisibility(View.VISIBLE);
        }
        // Example: a product total of 3 shows "共3件".
        totalNumTv.setText("共" + order.getProductTotal() + "件");
        if (!TextUtils.isEmpty(order.getRewardBack()) && !order.getRewardBack().equals("0.00")) {
            // The reward value is shown as given, with no currency sign.
            rewardMecoinNumTv.setText(order.getRewardBack());
            rewardMecoinNumLl.setVisibility(View.VISIBLE);
        }
    }

    private void bindOperation(Order order) {
        // Group-buy orders hide the whole action bar and skip the state switch below.
        if (order.isGroupon()) {
            orderDetailOperationFl.setVisibility(View.GONE);
        } else {
            orderDetailOperationFl.setVisibility(View.VISIBLE);
            // Hidden before the switch so that only the unpaid and shipped cases show it; a state
            // not listed in the switch keeps it hidden and leaves the other bars as they were.
            confirmOrderTv.setVisibility(View.GONE);
            // 订单状态：待支付、待发货、备货中、已发货、关闭、已注销、已取消
            switch (order.getOrderState()) {
                case "待支付":
                    orderTotalPriceTv.setText(order.getDuePaid());
                    // The shipping amount is filled into the R.string.order_shipping_amount format
                    // string.
                    orderShippingAmountTv.setText(String.format(getResources().getString(R.string.order_shipping_amount), order.getShippingAmount()));
                    rightTv.setText("取消订单");
                    confirmOrderTv.setText("去支付");
                    confirmOrderTv.setVisibility(View.VISIBLE);
                    statusPaidLl.setVisibility(View.VISIBLE);
                    oprationLl.setVisibility(View.GONE);
                    statusCloseBuyAgainTv.setVisibility(View.GONE);
                    break;
                case "待发货":
                case "备货中":
                    rightTv.setText("");
                    oprationLl.setVisibility(View.VISIBLE);
                    statusPaidLl.setVisibility(View.GONE);
                    statusCloseBuyAgainTv.setVisibility(View.GONE);
                    // Removing the listener and graying the fill and stroke make the comment
                    // button inert for orders that have not shipped.
                    commentTv.setOnClickListener(null);
                    commentTv.setSolidColor(Color.GRAY);
                    commentTv.setStrokeColor(Color.GRAY);
                    break;
                case "已发货":
                    oprationLl.setVisibility(View.VISIBLE);
                    statusPaidLl.setVisibility(View.GONE);
                    confirmOrderTv.setText("确认收货");
                    confirmOrderTv.setVisibility(View.VISIBLE);
                    statusCloseBuyAgainTv.setVisibility(View.GONE);
                    String logistics = "";
                    if (order.getTrackInfo() != null && order.getTrackInfo().size() > 0) {
                        Order.TrackInfo trackInfo = order.getTrackInfo().get(0);
                        logistics = trackInfo.getTrackLabel();
                    }
                    // Comments stay enabled only when the first parcel's label is exactly "签收";
                    // with no tracking data the label stays empty and the button is disabled.
                    if (!"签收".equals(logistics)) {
                        commentTv.setOnClickListener(null);
                        commentTv.setSolidColor(Color.GRAY);
                        commentTv.setStrokeColor(Color.GRAY);
                    }
                    break;
                case "关闭":
                case "已注销":
                case "已取消":
                    rightTv.setText("");
                    statusCloseBuyAgainTv.setVisibility(View.VISIBLE);
                    statusPaidLl.setVisibility(View.GONE);
                    oprationLl.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public void showOrder(Order order) {
        // Both overlays are hidden before binding, so a successful load after a network error or
        // empty result shows the order.
        hideNetworkErrorLayout();
        hideEmptyLayout();
        bindView(order);
    }

    @Override
    public void onOrderCancelled() {
        // Only a toast; this method does not reload the order.
        showLongToast("取消订单成功!");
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
        showEmptyLayout();
    }

    @Override
    public void error(String code, String msg) {
        // The code is not shown; only the message reaches the toast.
        showShortToast(msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Reached from the binding's debounced listeners and from the plain listener set in
     * bindOlderViews; every branch switches on the tapped view's id, and a view with any other id
     * falls through untouched.
     */
    @OnClick({R.id.right_tv, R.id.cancel_order_tv, R.id.share_red_packets_iv, R.id.status_close_buy_again_tv, R.id.buy_again_tv, R.id.comment_tv, R.id.confirm_order_tv})
    public void onClick(View view) {
        // The tap is reported to the event tracer before any branch runs.
        NBSEventTrace.onClickEvent(view);
        switch (view.getId()) {
            case R.id.right_tv:
            case R.id.cancel_order_tv:
                // Both dialog buttons dismiss the dialog; only the confirm button asks the
                // presenter to cancel first, so declining leaves the order unchanged.
                AppAlertDialog.OnSweetClickListener cancle = new AppAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(AppAlertDialog appAlertDialog) {
                        appAlertDialog.dismissWithAnimation();
                    }
                };

                AppAlertDialog.OnSweetClickListener confirm = new AppAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(AppAlertDialog appAlertDialog) {
                        presenter.cancelOrder2();
                        appAlertDialog.dismissWithAnimation();
                    }
                };
                AppAlertDialog dialog = AppAlertDialog.createAlertDialog(this, "确定取消订单吗?", "", "取消", "确认", cancle, confirm);
                dialog.show();
                break;
            case R.id.status_close_buy_again_tv:
                addCart();
                break;
            case R.id.buy_again_tv:
                addCart();
                break;
            case R.id.confirm_order_tv:
                // One button serves two actions, chosen from the presenter's current order: a
                // shipped order confirms receipt, and any other state goes to payment.
                if ("已发货".equals(presenter.getOrder().getOrderState())) {
                    OrderManager.getInstance().confirmReceive2(presenter.getOrder().getRealOrderId(), new IGetOrderReceiveStatus() {
                        @Override
                        public void onGetStatus(int refundStatus) {
                            // The refund status passed back is not used; the order is reloaded to
                            // show its new state.
                            presenter.loadOrderDetail2();
                        }
                    });
                    break;
                }
                // The analytics event is recorded before payment starts, whether or not the
                // payment later succeeds.
                MobclickAgent.onEvent(TeldaBexApplication.getInstance(), "order_detail_pay");
                presenter.payOrder(this, new IPayCallBack() {
                    @Override
                    public void onSuccess(String code, PayOrderBean payOrderBean, String msg) {
                        // Success only shows a toast; no reload is requested here.
                        showShortToast("支付成功");
                    }

                    @Override
                    public void onFailed(String code, PayWay payWay, String msg) {
                        // A failure goes through the same toast path as presenter errors.
                        OrderDetailActivity.this.error(code, msg);
                    }
                });
                break;
            case R.id.comment_tv:
                // Uses the real order id, the same id shown in the status line.
                OrderManager.getInstance().openCommentList(this, presenter.getOrder().getRealOrderId());
                break;
            case R.id.share_red_packets_iv:
                shareRedPackets();
                break;
        }
    }

    private void addCart() {
        // The page name is set on the application before any cart request is sent.
        TeldaBexApplication.getInstance().setCurrentPage("order_detail");
        // Each product is a separate add-cart request with its own loading overlay and its own
        // toast. Null warehouses and warehouses with null or empty product lists are skipped.
        for (OrderWarehouse warehouse : presenter.getOrder().getWarehouses()) {
            if (warehouse != null && warehouse.getProducts() != null && warehouse.getProducts().size() > 0) {
                for (OrderWarehouse.Product product : warehouse.getProducts()) {
                    addCart(product.getProductId(), product.getQty(), product.getOption().getOption_id(), product.getOption().getValue());
                }
            }
        }
    }

    @Override
    protected int getTitleLayoutHeight() {
        // getDimension returns pixels as a float and the cast truncates, e.g. 48.75 becomes 48.
        return (int) getResources().getDimension(R.dimen.title_height);
    }

    /**
     * Each request shows the loading overlay, and its reply, success or failure, dismisses it
     * before showing its toast.
     */
    private void addCart(String productId, String qty, String options, String vlaue) {
        showLoading();
        CartManager.getInstance().addCart(productId, qty, options, vlaue, new ICallback<CartCountBean>() {
            @Override
            public void onSuccess(CartCountBean data) {
                // The repurchase event is sent only on success, once for each product added.
                MobclickAgent.onEvent(TeldaBexApplication.getInstance(), "repurchase_cart");
                dismissLoadingLayout();
                showShortToast(R.string.add_cart_success);
            }

            @Override
            public void onFailed(String code, String msg) {
                dismissLoadingLayout();
                showShortToast(R.string.add_cart_fail);
            }
        });
    }

    /**
     * 分享红包
     */
    public void shareRedPackets() {
        // The share text and image are fixed; only the URL comes from the loaded order.
        new ShareRedPackets(this).setActivity(this)
                .setText("全球No.1韩妆平台，来中国啦，比出国买还便宜。")
                .setUrl(presenter.getOrder().getShareUrl())
                .setImgResId(R.mipmap.share_red_packets_icon)
                .setListener(new ShareRedPackets.ShareListener() {
                    @Override
                    public void onSuccess() {
                        // Reports the share with getOrderId(), not the real order id used
                        // elsewhere. On success it reloads this screen and posts a refresh event
                        // for every order status.
                        ShareNotifier.getInstance().notifyShareSuccess(presenter.getOrder().getOrderId(), new ResultCallback() {
                            @Override
                            public void onSuccess(Object data) {
                                //分享成功刷新页面
                                presenter.loadOrderDetail2();
                                RxEventBus.getInstance().post(RefreshOrderListEvent.obtainRefreshOrderList(RefreshOrderListEvent.STATUS_ALL));
                            }

                            // A failed report leaves the page as it is and shows no message.
                            @Override
                            public void onFailed(String code, String msg) {

                            }
                        });
                    }
                }).show();
    }
}
