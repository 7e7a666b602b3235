/*
 * Sends return shipping details (RMA id, express name and express number) to the RMA apply-express
 * endpoint and reports the outcome to an ApplyExpressView. applyExpress2 shows the loading state,
 * builds the request, and subscribes with callbacks observed on the Android main thread. It keeps
 * the subscription so cancelRequest can unsubscribe it.
 */
package com.teldabex.cn.android.module.refund.presenter;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.order.model.OrderUrl;
import com.teldabex.cn.android.module.refund.model.ReturnProductService;
import com.teldabex.cn.android.module.refund.model.request.ApplyExpressRequest;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 提交物流信息的请求
 */
public class ApplyExpressPresenter implements PresenterLifecycle {

    /**
     * Holds only the latest call's subscription. A second applyExpress2 call overwrites it, so
     * cancelRequest then unsubscribes only the newer request.
     */
    private Subscription subscription;
    ApplyExpressView view;

    public ApplyExpressPresenter(ApplyExpressView view) {
        this.view = view;
    }

    public void applyExpress2(int rmaId, String name, String no) {
        view.showLoading();
        ApplyExpressRequest request = new ApplyExpressRequest();
        request.rmaId = rmaId;
        request.expressName = name;
        request.expressNo = no;

        // The same RequestParams instance goes to the service call and to BaseSubscriber, which
        // also receives the endpoint constant.
        RequestParams requestParams = new RequestParams(request);
        // observeOn(mainThread) makes the view methods in the callbacks below run on the Android
        // main thread.
        subscription = RetrofitManager.create2(ReturnProductService.class)
                .applyExpress(OrderUrl.RMA_APPLY_EXPRESS, requestParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse>(OrderUrl.RMA_APPLY_EXPRESS, requestParams) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        view.hideLoading();
                        // Code and msg are passed through unchanged, so deciding whether the code
                        // means the submission was accepted is left to the view.
                        view.showApplyResult(response.code, response.msg);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        view.hideLoading();
                        // Failures use the generic error method inherited from LoadingView, not
                        // showApplyResult.
                        view.error(code, msg);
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
