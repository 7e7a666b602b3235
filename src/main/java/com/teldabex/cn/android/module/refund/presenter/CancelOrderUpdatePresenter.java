/*
 * Posts an order id to the cancel-order update endpoint and delivers the returned
 * CancelOrderUpdateBean to a CancelOrderUpdateView. updateCancelOrder shows loading, wraps a
 * CancelOrderRequest in RequestParams, and subscribes with results observed on the main thread.
 * The subscription is kept for cancelRequest. The request type is the same CancelOrderRequest that
 * RecallCancelOrderPresenter sends.
 */
package com.teldabex.cn.android.module.refund.presenter;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.order.model.OrderUrl;
import com.teldabex.cn.android.module.order.model.bean.CancelOrderUpdateBean;
import com.teldabex.cn.android.module.refund.model.CancelOrderService;
import com.teldabex.cn.android.module.refund.model.request.CancelOrderRequest;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 退款订单更新的请求
 */

public class CancelOrderUpdatePresenter implements PresenterLifecycle {

    private Subscription subscription;
    CancelOrderUpdateView view;

    public CancelOrderUpdatePresenter(CancelOrderUpdateView view) {
        this.view = view;
    }

    public void updateCancelOrder(String orderId) {
        view.showLoading();
        CancelOrderRequest params = new CancelOrderRequest();
        // orderId is the only field set on the request.
        params.orderId = orderId;

        RequestParams requestParams = new RequestParams(params);
        // Callbacks are observed on the Android main thread, which lets them touch the view
        // directly.
        subscription = RetrofitManager.create2(CancelOrderService.class)
                .cancelOrderUpdate(OrderUrl.CANCEL_ORDER_UPDATE, requestParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<CancelOrderUpdateBean>>(OrderUrl.CANCEL_ORDER_UPDATE,
                        requestParams) {
                    @Override
                    public void onSuccess(BaseResponse<CancelOrderUpdateBean> response) {
                        view.hideLoading();
                        // Code, message and bean are passed on together, and the view judges the
                        // code.
                        view.showCancelOrderUpdate(response.code, response.msg, response.data);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // Failure only hides the loading indicator. The view gets no error
                        // callback here.
                        view.hideLoading();
                    }

                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }
                });
    }

    @Override
    public void onStart() {

    }

    @Override
    public void cancelRequest() {
        // Unsubscribes the most recent update request. Earlier ones were replaced in the field.
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }

}
