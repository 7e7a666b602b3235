/*
 * Presenter for one order's detail screen, keyed by the order id given at construction. onStart
 * loads the detail. The loaded Order is kept in a field that both cancelOrder2 and payOrder read,
 * and each of them does nothing while it is still null. Cancelling and paying both post
 * list-refresh events on RxEventBus and then reload the detail, so the view's showOrder is called
 * again with the server's new state. Only the detail request's Subscription is kept, and that is
 * what cancelRequest stops.
 */
package com.teldabex.cn.android.module.order.mvp;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.base.ui.activity.StateActivity;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.common.ResponseErrorHandler;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.common.DefaultSubscriber;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.order.event.OrderCancelEvent;
import com.teldabex.cn.android.module.order.event.RefreshOrderListEvent;
import com.teldabex.cn.android.module.order.model.OrderService;
import com.teldabex.cn.android.module.order.model.OrderUrl;
import com.teldabex.cn.android.module.order.model.bean.Order;
import com.teldabex.cn.android.module.order.model.request.OrderDetailRequest;
import com.teldabex.cn.android.module.order.model.response.CustomerOrderBean;
import com.teldabex.cn.android.module.pay.OrderInfoCallback;
import com.teldabex.cn.android.module.pay.PayManager;
import com.teldabex.cn.android.module.pay.model.IPayCallBack;
import com.teldabex.cn.android.module.pay.model.PayOrderBean;
import com.teldabex.cn.android.module.pay.model.PayWay;
import com.teldabex.cn.android.module.pay.ui.dialog.PaySuccessDialog;
import com.teldabex.cn.android.module.refund.model.request.CancelOrderRequest;
import com.teldabex.cn.android.module.web.manager.WebManager;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderDetailPresenter implements PresenterLifecycle {

    OrderDetailView view;

    /**
     * Last order returned by the detail call; null until the first success and replaced on each
     * reload.
     */
    Order order;
    
    /**
     * Used only for the detail request; cancel and pay use order.getRealOrderId() instead.
     */
    String orderId;
    
    /**
     * Overwritten by each loadOrderDetail2 call, so only the latest detail load can be cancelled.
     */
    private Subscription subscription;

    public OrderDetailPresenter(OrderDetailView view, String orderId) {
        this.orderId = orderId;
        this.view = view;
    }

    @Override
    public void onStart() {
    	loadOrderDetail2();
    }

    @Override
    public void cancelRequest() {
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }

    public Order getOrder() {
        return order;
    }

    public void loadOrderDetail2() {
        view.showLoading();
        OrderDetailRequest request = new OrderDetailRequest();
        request.orderId = orderId;
        
        RequestParams params = new RequestParams(request);
        // The raw call goes through ResponseErrorHandler.handleResponse before subscribing. On
        // success the order is stored before it is passed to the view, so getOrder matches what
        // the screen shows.
        subscription = ResponseErrorHandler.handleResponse(RetrofitManager.create2(OrderService.class).loadOrderDetail(OrderUrl.ORDER_DETAIL, params)).subscribe(new BaseSubscriber<BaseResponse<Order>>(OrderUrl.ORDER_DETAIL, new RequestParams(request)) {
            @Override
            public void onSuccess(BaseResponse<Order> result) {
                view.hideLoading();
                order = result.data;
                view.showOrder(result.data);
            }
            
            @Override
            public void onFailure(String code, String message) {
                view.hideLoading();
                view.error(code, message);
            }
            
            @Override
            public void onFinish() {
                view.hideLoading();
                view.networkError();
            }
        });
    }

    public void cancelOrder2() {

        // Does nothing until a detail load has succeeded; the server cancel request is keyed by
        // getRealOrderId().
        if (order != null) {
            view.showLoading();
            CancelOrderRequest request = new CancelOrderRequest();
            request.orderId = order.getRealOrderId();
            RequestParams params = new RequestParams(request);
            ResponseErrorHandler.handleResponse(RetrofitManager.create2(OrderService.class).cancelOrder(OrderUrl.ORDER_CANCEL, params)).subscribe(new BaseSubscriber<BaseResponse>(OrderUrl.ORDER_CANCEL, params) {
                @Override
                public void onSuccess(BaseResponse result) {
                    MobclickAgent.onEvent(TeldaBexApplication.getInstance(), "order_detail_cancel_order");
                    RxEventBus.getInstance().post(RefreshOrderListEvent.obtainRefreshOrderList(RefreshOrderListEvent.STATUS_ALL));
                    RxEventBus.getInstance().post(RefreshOrderListEvent.obtainRefreshOrderList(RefreshOrderListEvent.STATUS_NEED_PAY));
                    RxEventBus.getInstance().post(new OrderCancelEvent(order.getRealOrderId()));
                    loadOrderDetail2();
                }

                @Override
                public void onFailure(String code, String message) {
                    view.hideLoading();
                    view.error(code, message);
                }

                @Override
                public void onFinish() {
                    view.hideLoading();
                    view.networkError();
                }
            });
        }
    }

    public void payOrder(final StateActivity activity, final IPayCallBack callback) {

        // Does nothing when no order has been loaded, so the caller's callback is never invoked in
        // that case.
        if (order != null) {

            PayManager.getInstance().payByOrderId(activity, order.getRealOrderId(), new IPayCallBack() {
                @Override
                public void onSuccess(String orderNo, final PayOrderBean payOrder, String payAmount) {
                    // The caller's callback runs before the refresh events; the all-orders,
                    // need-pay and need-send lists are all refreshed.
                    callback.onSuccess(orderNo, payOrder, payAmount);
                    RxEventBus.getInstance().post(RefreshOrderListEvent.obtainRefreshOrderList(RefreshOrderListEvent.STATUS_ALL));
                    RxEventBus.getInstance().post(RefreshOrderListEvent.obtainRefreshOrderList(RefreshOrderListEvent.STATUS_NEED_PAY));
                    RxEventBus.getInstance().post(RefreshOrderListEvent.obtainRefreshOrderList(RefreshOrderListEvent.STATUS_NEED_SEND));
                    //更新当前订单
                    if (view != null) {
                        view.showLoading();
                    }
                    Observable.timer(2, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber() {
                        @Override
                        protected void onSuccess(Object o) {
                            onTimer((Long) o);
                        }

                        protected void onTimer(Long aLong) {
                            loadOrderDetail2();
                        }
                    });

                    //获取订单信息
                    PayManager.getInstance().queryOrderInfo(payOrder.orderId, new OrderInfoCallback() {
                        @Override
                        public void onSuccess(final CustomerOrderBean customerOrderBean) {
                            new PaySuccessDialog(activity, customerOrderBean, payOrder, new PaySuccessDialog.OnActionListener() {
                                @Override
                                public void onAction(PaySuccessDialog.Action action) {
                                    if (action == PaySuccessDialog.Action.SCRATCH_OFF) {
                                        WebManager.goToPage(activity, "", customerOrderBean.getRaffleUrl(), "");
                                    }
                                }
                            }).show();
                        }

                        @Override
                        public void onFailure(String code, String message) {

                        }

                        @Override
                        public void onNetworkError() {

                        }
                    });
                }

                @Override
                public void onFailed(String orderId, PayWay payWay, String code) {
                    view.error(orderId, code);
                }
            });
        }
    }
}
