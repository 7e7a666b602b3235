/*
 * Sends a refund application (reason code, comment, customer id and order id) to the
 * cancel-order-apply endpoint and forwards the outcome to a CancelOrderApplyView.
 * cancelOrderApply2 shows loading, fills a CancelOrderApplyRequest, wraps it in RequestParams, and
 * subscribes on the main thread. The latest subscription is kept for cancelRequest. Unlike
 * ApplyExpressPresenter, failures go to the view's own showCancelError.
 */
package com.teldabex.cn.android.module.refund.presenter;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.order.model.OrderUrl;
import com.teldabex.cn.android.module.refund.model.CancelOrderService;
import com.teldabex.cn.android.module.refund.model.request.CancelOrderApplyRequest;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 申请退款的请求
 */

public class CancelOrderApplyPresenter implements PresenterLifecycle {

    /**
     * Overwritten on each cancelOrderApply2 call. It stays null until the first call.
     */
    private Subscription subscription;
    CancelOrderApplyView view;

    public CancelOrderApplyPresenter(CancelOrderApplyView view) {
        this.view = view;
    }

    /**
     * refundReason is an int code and refundComment is free text. All four values are copied into
     * the request as given, with no checks for null or empty values.
     */
    public void cancelOrderApply2(int refundReason, String refundComment, String customerId, String orderId) {
        view.showLoading();
        CancelOrderApplyRequest params = new CancelOrderApplyRequest();
        params.refundReason = refundReason;
        params.refundComment = refundComment;
        params.customerId = customerId;
        params.orderId = orderId;

        // The same RequestParams instance is handed to BaseSubscriber together with the endpoint
        // constant.
        RequestParams requestParams = new RequestParams(params);
        subscription = RetrofitManager.create2(CancelOrderService.class)
                .cancelOrderApply(OrderUrl.CANCEL_ORDER_APPLY, requestParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse>(OrderUrl.CANCEL_ORDER_APPLY, requestParams) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        view.hideLoading();
                        // Code and msg are forwarded as they are, so the view decides what a
                        // non-success code means for the screen.
                        view.showCancelResult(response.code, response.msg);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        view.hideLoading();
                        // Failure code and message go to showCancelError, the second callback
                        // CancelOrderApplyView declares, rather than to LoadingView.error.
                        view.showCancelError(code, msg);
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
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }

}
