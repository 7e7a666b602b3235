/*
 * Sends a recall of a refund request, identified by order id, to the cancel-order recall endpoint
 * and gives the RecallDescBean to a RecallDescView. On failure the view receives the code twice:
 * once with its message through showRecallError, and once through the generic error with an empty
 * message. onError is also overridden, running BaseSubscriber's handling first and then clearing
 * loading. The subscription is stored for cancelRequest.
 */
package com.teldabex.cn.android.module.refund.presenter;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.order.model.OrderUrl;
import com.teldabex.cn.android.module.order.model.bean.RecallDescBean;
import com.teldabex.cn.android.module.refund.model.CancelOrderService;
import com.teldabex.cn.android.module.refund.model.request.CancelOrderRequest;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 申请撤销请求
 */

public class RecallCancelOrderPresenter implements PresenterLifecycle {

    private Subscription subscription;
    RecallDescView view;

    public RecallCancelOrderPresenter(RecallDescView view) {
        this.view = view;
    }

    public void recallCancelOrder2(String orderId) {
        view.showLoading();
        CancelOrderRequest params = new CancelOrderRequest();
        // Uses the same one-field CancelOrderRequest as CancelOrderUpdatePresenter.
        params.orderId = orderId;

        RequestParams requestParams = new RequestParams(params);
        subscription = RetrofitManager.create2(CancelOrderService.class)
                .recallCancelOrder(OrderUrl.CANCEL_ORDER_RECALL, requestParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<RecallDescBean>>(OrderUrl.CANCEL_ORDER_RECALL,
                        requestParams) {
                    @Override
                    public void onSuccess(BaseResponse<RecallDescBean> response) {
                        view.hideLoading();
                        // The success path forwards code, msg and the RecallDescBean for the view
                        // to act on.
                        view.showRecallDesc(response.code, response.msg, response.data);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        view.hideLoading();
                        view.showRecallError(code, msg);
                        // error gets the code with an empty message, because the message text
                        // already went to showRecallError on the line above.
                        view.error(code, "");
                    }

                    @Override
                    public void onFinish() {
                        view.hideLoading();
                        // onFinish clears loading and then calls networkError on the view.
                        view.networkError();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first, so BaseSubscriber's own handling of the
                        // throwable happens before the loading state is cleared.
                        super.onError(e);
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
