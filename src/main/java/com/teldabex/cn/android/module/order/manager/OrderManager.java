/*
 * Single shared entry point for order screens and for two order actions sent to the server.
 * Navigation methods start activities with order data as extras. confirmReceive2 and cancelOrder3
 * each keep one Subscription field, drop any earlier request of the same kind before sending, and
 * report an int status to the caller's callback. A successful cancel also posts OrderCancelEvent,
 * which OrderAlarmReceiver uses to drop that order's reminder. Payment work is handed to
 * PayManager.
 */
package com.teldabex.cn.android.module.order.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.common.ResponseErrorHandler;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.order.event.OrderCancelEvent;
import com.teldabex.cn.android.module.order.model.IGetOrderCancelStatus;
import com.teldabex.cn.android.module.order.model.IGetOrderReceiveStatus;
import com.teldabex.cn.android.module.order.model.OrderService;
import com.teldabex.cn.android.module.order.model.OrderUrl;
import com.teldabex.cn.android.module.order.model.request.OrderIdRequest;
import com.teldabex.cn.android.module.order.ui.activity.OrderActivity;
import com.teldabex.cn.android.module.order.ui.activity.OrderCommentListActivity;
import com.teldabex.cn.android.module.order.ui.activity.OrderDetailActivity;
import com.teldabex.cn.android.module.order.ui.activity.OrderSubmitActivity;
import com.teldabex.cn.android.module.pay.PayManager;
import com.teldabex.cn.android.module.pay.PayUtils;
import com.teldabex.cn.android.module.pay.model.IPayCallBack;
import com.teldabex.cn.android.module.pay.model.PayOrderBean;
import com.teldabex.cn.android.module.pay.model.PayWay;
import com.teldabex.cn.android.ActivityStack;
import com.teldabex.cn.android.base.ui.activity.StateActivity;
import com.teldabex.cn.android.module.user.model.response.UserInfo;
import com.teldabex.cn.android.module.user.navigation.UserManager;
import com.teldabex.cn.android.utils.StringUtils;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import rx.Subscription;

public class OrderManager {

    /**
     * Created lazily on the first getInstance call and reused afterwards.
     */
    private static OrderManager instance;

    /**
     * Each field holds only the latest request of its kind; a new call unsubscribes the old one
     * first, so a stale response does not reach its callback.
     */
    private Subscription receiveSubscription;
    private Subscription cancelSubscription;

    private OrderManager() {

    }

    public static OrderManager getInstance() {
        if (instance == null) {
            instance = new OrderManager();
        }
        return instance;
    }

    /**
     * When the user is logged out, this starts login with empty callbacks, so this method does not
     * open the submit screen after the login succeeds.
     */
    public void openOrderSubmit(Context context) {
        if (UserManager.getInstance().isLoggedIn()) {
            Intent intent = new Intent(context, OrderSubmitActivity.class);
            context.startActivity(intent);
        } else {
            UserManager.getInstance().loginForResult(context, new UserManager.LoginCallback() {
                @Override
                public void onSuccess(UserInfo userInfo) {

                }

                @Override
                public void onFailed(String errorCode, String errorMsg) {

                }
            }, false);
        }
    }

    /**
     * The extra names orderId and isGWP are the keys the detail screen receives; renaming one here
     * means changing it where it is read.
     */
    public void openOrderDetail(Context context, String orderId,int isGWP) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("isGWP",isGWP);
        context.startActivity(intent);
    }

    public void openOrderList(Context context, int categoryId) {
        Intent intent = new Intent(context, OrderActivity.class);
        intent.putExtra("orderCategory", categoryId);
        context.startActivity(intent);
    }

    public void openCommentList(Context context, String orderId) {
        OrderCommentListActivity.start(context, orderId);
    }

    /**
     * An empty or null orderId sends nothing and never calls receiveStatus. On success, the
     * response code string is turned into an int by StringUtils.toInt and passed on.
     */
    public void confirmReceive2(final String orderId, final IGetOrderReceiveStatus receiveStatus){
        if (!TextUtils.isEmpty(orderId)) {
            if (this.receiveSubscription != null) {
                SubscriptionUtils.unsubscribeQuietly(this.receiveSubscription);
                this.receiveSubscription = null;
            }

            OrderIdRequest orderRequest = new OrderIdRequest();
            orderRequest.orderId = orderId;
            RequestParams params = new RequestParams(orderRequest);
            // The call passes through ResponseErrorHandler.handleResponse before subscribing, so
            // that step and BaseSubscriber decide which callback runs.
            this.receiveSubscription = ResponseErrorHandler
                    .handleResponse(RetrofitManager.create2(OrderService.class)
                            .confirmReceive(OrderUrl.ORDER_CONFIRMRECEIVE, params))
                    .subscribe(new BaseSubscriber<BaseResponse>(OrderUrl.ORDER_CONFIRMRECEIVE, params) {
                        @Override
                        public void onSuccess(BaseResponse data) {
                            if (receiveStatus != null){
                                receiveStatus.onGetStatus(StringUtils.toInt(data.code));
                            }
                        }

                        // onFailure and onFinish both pass 0, so the value alone does not show
                        // which path ran; receiveStatus may be null on every path.
                        @Override
                        public void onFailure(String businessCode, String businessMsg) {
                            if (receiveStatus != null) {
                                receiveStatus.onGetStatus(0);
                            }
                        }

                        @Override
                        public void onFinish() {
                            if (receiveStatus != null) {
                                receiveStatus.onGetStatus(0);
                            }
                        }
                    });
        }
    }

    /**
     * Follows the same flow as confirmReceive2, but against ORDER_CANCEL with its own subscription
     * field; an empty orderId sends nothing.
     */
    public void cancelOrder3(final String orderId, final IGetOrderCancelStatus cancelStatus) {

        if (!TextUtils.isEmpty(orderId)) {
            if (this.cancelSubscription != null) {
                SubscriptionUtils.unsubscribeQuietly(this.cancelSubscription);
                this.cancelSubscription = null;
            }

            OrderIdRequest orderRequest = new OrderIdRequest();
            orderRequest.orderId = orderId;
            RequestParams params = new RequestParams(orderRequest);
            this.cancelSubscription = ResponseErrorHandler
                    .handleResponse(RetrofitManager.create2(OrderService.class)
                            .cancelOrder(OrderUrl.ORDER_CANCEL, params))
                    .subscribe(new BaseSubscriber<BaseResponse>(OrderUrl.ORDER_CANCEL, params) {
                        @Override
                        public void onSuccess(BaseResponse data) {
                            // The event is posted before the callback runs; OrderAlarmReceiver's
                            // subscribed action removes the order from its alarm map when it
                            // receives it.
                            RxEventBus.getInstance()
                                    .post(new OrderCancelEvent(orderId));
                            if (cancelStatus != null) {
                                cancelStatus.onGetStatus(StringUtils.toInt(data.code));
                            }
                        }

                        @Override
                        public void onFailure(String businessCode, String businessMsg) {
                            if (cancelStatus != null)
                                cancelStatus.onGetStatus(0);
                        }

                        @Override
                        public void onFinish() {
                            if (cancelStatus != null) {
                                cancelStatus.onGetStatus(0);
                            }
                        }
                    });

        }
    }

    /**
     * The field is left set after unsubscribing; the next confirmReceive2 call replaces it.
     */
    public void unsubscribeReceive(){
        SubscriptionUtils.unsubscribeQuietly(receiveSubscription);
    }

    public void unsubscribeCancel(){
        SubscriptionUtils.unsubscribeQuietly(cancelSubscription);
    }

    /**
     * Ends all PayManager subscriptions, not only those started through this class.
     */
    public void clearPayment() {
        PayManager.getInstance().unsubscribeAll();
    }

    /**
     * The older presenters' form: hands on to PayManager's Alipay payment from the top screen.
     */
    public void toAliPay(PayOrderBean payOrderBean, final PayUtils.IAliPayCallback callback) {
        // The top activity is cast to StateActivity, so any other top screen throws
        // ClassCastException. callback is used unchecked, and only code with platform, or code
        // with msg, is forwarded; the bean and PayWay are dropped.
        PayManager.getInstance().payWithAlipay((StateActivity) ActivityStack.getInstance().getTopActivity(), payOrderBean, new IPayCallBack() {
            @Override
            public void onSuccess(String code, PayOrderBean bean, String platform) {
                callback.onSuccess(code, platform);
            }

            @Override
            public void onFailed(String code, PayWay payWay, String msg) {
                callback.onFailed(code, msg);
            }
        });
    }
}
