/*
 * Submits a return application for one order item and reports the outcome to a RefundSubmitView.
 * submitReturn picks one of two request types depending on whether an existing return id is given,
 * and wraps it in RequestParams. It posts this through ReturnProductService.apply and delivers the
 * callbacks on the main thread. The Subscription is kept so that cancelRequest can stop a pending
 * submission.
 */
package com.teldabex.cn.android.module.refund.presenter;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.order.model.OrderUrl;
import com.teldabex.cn.android.module.refund.model.ReturnProductService;
import com.teldabex.cn.android.module.refund.model.request.ReturnApplyNoRmaIdRequest;
import com.teldabex.cn.android.module.refund.model.request.ReturnApplyRequest;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * @package: com.teldabex.cn.android.module.refund.presenter
 * @description: 申请退货
 *
 */

public class ReturnApplyPresenter implements PresenterLifecycle {
    /**
     * Holds only the latest submission, because calling submitReturn again replaces it.
     */
    private Subscription subscription;
    RefundSubmitView view;
    public ReturnApplyPresenter(RefundSubmitView view) {
        this.view = view;
    }
    public void submitReturn(int rmaProgress,String orderItemId,String orderId, int count , int reason , String comment, String thumb){
        view.showLoading();
        RequestParams requestParams;
        // A nonzero rmaProgress is used as an existing return id; for example, rmaProgress 12
        // yields a ReturnApplyRequest with rmaId 12. With 0, a ReturnApplyNoRmaIdRequest is used
        // and no rmaId is assigned. Every other field is copied the same way in both branches.
        if(rmaProgress != 0){
            ReturnApplyRequest request = new ReturnApplyRequest();
            request.rmaId = rmaProgress;
            request.orderItemId = orderItemId;
            request.orderId = orderId;
            request.count = count;
            request.reason = reason;
            request.comment = comment;
            request.thumb = thumb;
            requestParams = new RequestParams(request);
        }else{
            ReturnApplyNoRmaIdRequest request = new ReturnApplyNoRmaIdRequest();
            request.orderItemId = orderItemId;
            request.orderId = orderId;
            request.count = count;
            request.reason = reason;
            request.comment = comment;
            request.thumb = thumb;
            requestParams = new RequestParams(request);
        }
        // The same RequestParams built above are passed to both the service call and
        // BaseSubscriber.
        subscription = RetrofitManager.create2(ReturnProductService.class)
                .apply(OrderUrl.RMA_APPLY,requestParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse>(OrderUrl.RMA_APPLY,requestParams) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // Success reports only the code and message, since apply declares no typed
                        // data; failure forwards the code and message to error.
                        view.hideLoading();
                        view.showRefundSubmitResult(response.code,response.msg);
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
