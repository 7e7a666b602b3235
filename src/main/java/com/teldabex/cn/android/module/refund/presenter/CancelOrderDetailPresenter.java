/*
 * Fetches the detail of a refund request, identified by the order id plus the cancel-order id
 * returned when the refund was applied. The resulting CancelOrderDetailBean goes to a
 * CancelOrderDetailView. loadCancelOrderDetail shows loading, builds the request, and subscribes
 * with callbacks on the main thread, keeping the subscription for cancelRequest. On failure this
 * presenter clears only the loading state and sends the view no code or message.
 */
package com.teldabex.cn.android.module.refund.presenter;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.order.model.OrderUrl;
import com.teldabex.cn.android.module.order.model.bean.CancelOrderDetailBean;
import com.teldabex.cn.android.module.refund.model.CancelOrderService;
import com.teldabex.cn.android.module.refund.model.request.CancelOrderDetailRequest;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 申请退款详情的请求
 */

public class CancelOrderDetailPresenter implements PresenterLifecycle {

    private Subscription subscription;
    CancelOrderDetailView view;

    public CancelOrderDetailPresenter(CancelOrderDetailView view) {
        this.view = view;
    }

    /**
     * The argument order is orderId, then cancelOrderId. Both strings go into the request
     * unchanged.
     */
    public void loadCancelOrderDetail(String orderId, String cancelOrderId) {
        view.showLoading();
        CancelOrderDetailRequest params = new CancelOrderDetailRequest();
        params.orderId = orderId;
        params.cancelOrderId = cancelOrderId;

        // One RequestParams instance serves both the service call and BaseSubscriber.
        RequestParams requestParams = new RequestParams(params);
        subscription = RetrofitManager.create2(CancelOrderService.class)
                .getCancelOrderDetail(OrderUrl.CANCEL_ORDER_DETAIL, requestParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<CancelOrderDetailBean>>(OrderUrl.CANCEL_ORDER_DETAIL,
                        requestParams) {
                    @Override
                    public void onSuccess(BaseResponse<CancelOrderDetailBean> response) {
                        view.hideLoading();
                        // Code, msg and data arrive together, so the view can check the code
                        // before reading the bean.
                        view.showCancelOrderDetail(response.code, response.msg, response.data);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // A failed load ends the loading state only. Neither the error code nor
                        // the message reaches the view.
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
        // The subscription is null if loadCancelOrderDetail has not been called yet.
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }

}
