/*
 * Cancels a return application by its rmaId and reports the outcome to a RefundErrorView.
 * cancelReturn wraps the id in a ReturnCancelRequest and posts it as form fields through
 * ReturnProductService.cancel. The result is observed on the Android main thread. The Subscription
 * is held so that cancelRequest can unsubscribe it.
 */
package com.teldabex.cn.android.module.refund.presenter;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.order.model.OrderUrl;
import com.teldabex.cn.android.module.refund.model.ReturnProductService;
import com.teldabex.cn.android.module.refund.model.request.ReturnCancelRequest;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * @package: com.teldabex.cn.android.module.refund.presenter
 * @description: 取消退货申请
 *
 */

public class ReturnCancelPresenter implements PresenterLifecycle {
    /**
     * Replaced on every cancelReturn call, so only the newest request can be cancelled.
     */
    private Subscription subscription;
    RefundErrorView view;
    public ReturnCancelPresenter(RefundErrorView view) {
        this.view = view;
    }
    public void cancelReturn(int rmaId){
        ReturnCancelRequest request = new ReturnCancelRequest();
        request.rmaId = rmaId;
        RequestParams requestParams = new RequestParams(request);
        // Subscribing triggers the POST; observeOn switches the callbacks to the main thread so
        // they can update the view.
        subscription = RetrofitManager.create2(ReturnProductService.class)
                .cancel(OrderUrl.RMA_CANCEL,requestParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse>(OrderUrl.RMA_CANCEL,requestParams) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // A successful response still goes to showRefundError with its code and
                        // message, leaving the view to interpret the code; failures go to error
                        // instead.
                        view.hideLoading();
                        view.showRefundError(response.code,response.msg);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        view.hideLoading();
                        view.error(code,msg);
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
