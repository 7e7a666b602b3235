package com.teldabex.cn.android.module.order.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.StateActivity;
import com.teldabex.cn.android.common.CommonAlertDialog;
import com.teldabex.cn.android.module.cart.CartManager;
import com.teldabex.cn.android.module.cart.model.request.BatchAddCartBean;
import com.teldabex.cn.android.module.cart.model.response.CartCountBean;
import com.teldabex.cn.android.module.common.list.ResultCallback;
import com.teldabex.cn.android.module.main.manager.MainManager;
import com.teldabex.cn.android.module.order.manager.OrderManager;
import com.teldabex.cn.android.module.order.manager.TrackManager;
import com.teldabex.cn.android.module.order.model.IGetOrderReceiveStatus;
import com.teldabex.cn.android.module.order.model.bean.Order;
import com.teldabex.cn.android.module.order.model.bean.OrderWarehouse;
import com.teldabex.cn.android.module.order.mvp.OrderDetailPresenter;
import com.teldabex.cn.android.module.order.mvp.OrderDetailView;
import com.teldabex.cn.android.module.order.ui.view.OrderWarehouseView;
import com.teldabex.cn.android.module.pay.model.IPayCallBack;
import com.teldabex.cn.android.module.pay.model.PayOrderBean;
import com.teldabex.cn.android.module.pay.model.PayWay;
import com.teldabex.cn.android.module.refund.navigation.RefundRouter;
import com.teldabex.cn.android.widget.ShapeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Order detail (extras "orderId", "isGWP"): state, parcels, address, products by warehouse with
 * their return buttons, amounts and the actions of the state: pay or cancel an unpaid order,
 * confirm receipt, buy again, comment.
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
    @BindView(R.id.favorable_ll)
    RelativeLayout favorableLl;
    @BindView(R.id.coupon_ll)
    RelativeLayout couponLl;
    @BindView(R.id.cash_coupon_ll)
    RelativeLayout cashCouponLl;
    @BindView(R.id.freight_ll)
    RelativeLayout freightLl;
    @BindView(R.id.price_total_ll)
    RelativeLayout priceTotalLl;
    @BindView(R.id.buy_again_tv)
    ShapeTextView buyAgainTv;
    @BindView(R.id.comment_tv)
    ShapeTextView commentTv;
    @BindView(R.id.logistics_status_tv)
    ShapeTextView mLogisticsStatusTv;
    @BindView(R.id.confirm_order_tv)
    ShapeTextView confirmOrderTv;
    @BindView(R.id.status_paid_ll)
    LinearLayout statusPaidLl;
    @BindView(R.id.center_tv)
    TextView centerTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.order_info_group)
    LinearLayout orderInfoGroup;
    @BindView(R.id.operation_ll)
    LinearLayout operationll;
    @BindView(R.id.order_detail_amount_ll)
    LinearLayout orderDetailAmountLl;
    @BindView(R.id.share_red_packets_iv)
    ImageView shareRedPacketsIv;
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

    private OrderDetailPresenter presenter;
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail_activity);
        ButterKnife.bind(this);
        centerTv.setText("订单详情");
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        orderId = getIntent().getStringExtra("orderId");
        presenter = new OrderDetailPresenter(this, orderId);
        presenter.onStart();
    }

    @Override
    public void showOrder(Order order) {
        if (order == null) {
            emptyData();
            return;
        }
        hideEmptyLayout();
        hideNetworkErrorLayout();
        orderDetailAmountLl.setVisibility(View.VISIBLE);
        orderDetailStatusTv.setText(order.getOrderState());
        statusInfo.setText(order.getRealOrderId() + "  " + order.getCreatedAt());
        bindTrack(order);
        bindAddress(order.getShippingInfo());
        bindAmount(order);
        bindOperation(order);
        shareRedPacketsIv.setVisibility("1".equals(order.getShareAvailable()) ? View.VISIBLE : View.GONE);

        orderWarehouseLl.removeAllViews();
        if (order.getWarehouses() != null) {
            int status = "已发货".equals(order.getOrderState()) || "已完成".equals(order.getOrderState()) ? 0 : 1;
            for (OrderWarehouse warehouse : order.getWarehouses()) {
                if (warehouse != null && warehouse.getProducts() != null && warehouse.getProducts().size() > 0) {
                    OrderWarehouseView warehouseView = new OrderWarehouseView(this, order.getRealOrderId(), status, order.getWareHouse(), 0);
                    warehouseView.setGroupon(order.isGroupon());
                    warehouseView.setData(warehouse);
                    orderWarehouseLl.addView(warehouseView);
                }
            }
        }
    }

    /**
     * The first parcel's label opens its tracking.
     */
    private void bindTrack(Order order) {
        if (order.getTrackInfo() != null && order.getTrackInfo().size() > 0) {
            final Order.TrackInfo trackInfo = order.getTrackInfo().get(0);
            mLogisticsStatusTv.setVisibility(View.VISIBLE);
            mLogisticsStatusTv.setText(trackInfo.getTrackLabel());
            mArrowIv.setVisibility(View.VISIBLE);
            mOrderInfoRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(trackInfo.getOutsid())) {
                        TrackManager.getInstance().toTrackList(OrderDetailActivity.this, trackInfo.getLogistic(), trackInfo.getOutsid());
                    }
                }
            });
        } else {
            mLogisticsStatusTv.setVisibility(View.GONE);
            mArrowIv.setVisibility(View.GONE);
        }
    }

    private void bindAddress(Order.ShippingInfo shippingInfo) {
        if (shippingInfo != null) {
            userNameTv.setText(shippingInfo.getName());
            phoneNumberTv.setText(shippingInfo.getPhone());
            orderAddressTv.setText(shippingInfo.getProvince() + " " + shippingInfo.getCity() + " " + shippingInfo.getDistrict() + " " + shippingInfo.getStreet());
            idNumberTv.setText(TextUtils.isEmpty(shippingInfo.getIdcard()) ? "尚未上传身份证" : shippingInfo.getIdcard());
        }
    }

    private static boolean hasAmount(String amount) {
        return !TextUtils.isEmpty(amount) && !"0".equals(amount) && !"0.00".equals(amount);
    }

    private void bindAmount(Order order) {
        productTotalAmountTv.setText("￥" + order.getProductTotal());
        priceTotalTv.setText("￥" + order.getDuePaid());
        freightTv.setText("￥" + order.getShippingAmount());
        promoLl.setVisibility(hasAmount(order.getDiscount()) ? View.VISIBLE : View.GONE);
        promoTv.setText("￥-" + order.getDiscount());
        favorableLl.setVisibility(View.GONE);
        couponLl.setVisibility(hasAmount(order.getDiscountAmount()) ? View.VISIBLE : View.GONE);
        couponTv.setText("￥-" + order.getDiscountAmount());
        cashCouponLl.setVisibility(hasAmount(order.getRewardPointsDiscount()) ? View.VISIBLE : View.GONE);
        cashCouponTv.setText("￥-" + order.getRewardPointsDiscount());
        rewardMecoinNumLl.setVisibility(hasAmount(order.getRewardBack()) ? View.VISIBLE : View.GONE);
        rewardMecoinNumTv.setText(order.getRewardBack());
    }

    private void bindOperation(Order order) {
        rightTv.setText("");
        statusPaidLl.setVisibility(View.GONE);
        operationll.setVisibility(View.GONE);
        confirmOrderTv.setVisibility(View.GONE);
        commentTv.setVisibility(View.GONE);
        if (order.isGroupon()) {
            return;
        }
        String state = String.valueOf(order.getOrderState());
        if ("待支付".equals(state)) {
            statusPaidLl.setVisibility(View.VISIBLE);
            mCancelOrderTv.setText("取消订单");
            confirmOrderTv.setVisibility(View.VISIBLE);
            confirmOrderTv.setText("去支付");
        } else {
            // A paid order not yet shipped can still be cancelled, through a refund.
            if ("待发货".equals(state)) {
                statusPaidLl.setVisibility(View.VISIBLE);
                mCancelOrderTv.setText("申请退款");
            }
            operationll.setVisibility(View.VISIBLE);
            buyAgainTv.setVisibility(View.VISIBLE);
            if ("已发货".equals(state)) {
                confirmOrderTv.setVisibility(View.VISIBLE);
                confirmOrderTv.setText("确认收货");
            }
            if (order.isShowCommentButton()) {
                commentTv.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.confirm_order_tv, R.id.right_tv, R.id.share_red_packets_iv, R.id.cancel_order_tv, R.id.buy_again_tv, R.id.comment_tv})
    public void onClick(View view) {
        final Order order = presenter.getOrder();
        if (order == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.confirm_order_tv:
                if ("待支付".equals(order.getOrderState())) {
                    presenter.payOrder(this, new IPayCallBack() {
                        @Override
                        public void onSuccess(String orderId, PayOrderBean payOrderBean, String platform) {
                        }

                        @Override
                        public void onFailed(String msg, PayWay payWay, String platform) {
                        }
                    });
                } else {
                    OrderManager.getInstance().confirmReceive2(order.getRealOrderId(), new IGetOrderReceiveStatus() {
                        @Override
                        public void onGetStatus(int refundStatus) {
                            presenter.loadOrderDetail2();
                        }
                    });
                }
                break;
            case R.id.right_tv:
            case R.id.cancel_order_tv:
                if ("待发货".equals(order.getOrderState())) {
                    RefundRouter.getInstance().startRefundActivity(this, order.getRealOrderId(), order.getRealOrderId(), "OrderDetail");
                    break;
                }
                CommonAlertDialog.show(this, "确定取消订单吗?", "", "取消", "确认", new CommonAlertDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onClick(CommonAlertDialog dialog) {
                        dialog.dismissWithAnimation();
                    }
                }, new CommonAlertDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onClick(CommonAlertDialog dialog) {
                        presenter.cancelOrder2();
                        dialog.dismissWithAnimation();
                    }
                }).show();
                break;
            case R.id.buy_again_tv:
                buyAgain(order);
                break;
            case R.id.comment_tv:
                OrderManager.getInstance().openCommentList(this, order.getRealOrderId());
                break;
            case R.id.share_red_packets_iv:
                break;
            default:
                break;
        }
    }

    /**
     * Puts every product of the order back into the cart and opens the cart tab.
     */
    private void buyAgain(Order order) {
        List<BatchAddCartBean> items = new ArrayList<>();
        for (OrderWarehouse warehouse : order.getWarehouses()) {
            if (warehouse.getProducts() == null) {
                continue;
            }
            for (OrderWarehouse.Product product : warehouse.getProducts()) {
                BatchAddCartBean item = new BatchAddCartBean();
                item.product_id = product.getProductId();
                item.qty = product.getQty();
                item.price = product.getPrice();
                if (product.getOption() != null) {
                    item.option_key = product.getOption().getOption_id();
                    item.option_value = product.getOption().getValue();
                }
                items.add(item);
            }
        }
        CartManager.getInstance().batchAddToCart(items, new ResultCallback<CartCountBean>() {
            @Override
            public void onSuccess(CartCountBean data) {
                MainManager.getInstance().toCartTab(OrderDetailActivity.this);
            }

            @Override
            public void onFailed(String code, String error) {
                showShortToast(error);
            }
        });
    }

    @Override
    public void onOrderCancelled() {
        showShortToast("取消订单成功!");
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
        showNetworkErrorLayout();
    }

    @Override
    public void emptyData() {
        showEmptyLayout();
    }

    @Override
    public void error(String code, String message) {
        showShortToast(message);
    }
}
