/*
 * Posts one order item id to the RMA pre-apply endpoint and passes the response's code, message
 * and PreApplyBean to a PreApplyView. The flow matches ExpressListPresenter: loading is shown
 * first and callbacks run on the main thread. The subscription is kept for cancelRequest, and a
 * failure code of "400" additionally triggers networkError.
 */
package com.teldabex.cn.android.module.refund.presenter;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.order.model.OrderUrl;
import com.teldabex.cn.android.module.refund.model.ReturnProductService;
import com.teldabex.cn.android.module.refund.model.bean.PreApplyBean;
import com.teldabex.cn.android.module.refund.model.request.PreApplyRequest;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * rma申请前预先检测是否可申请
 */

public class PreApplyPresenter implements PresenterLifecycle {

    private Subscription subscription;
    PreApplyView view;

    public PreApplyPresenter(PreApplyView view) {
        this.view = view;
    }

    public void loadPreApply(String orderItemId) {
        view.showLoading();
        PreApplyRequest params = new PreApplyRequest();
        // orderItemId is the only field set. A null id is sent as it is.
        params.orderItemId = orderItemId;

        RequestParams requestParams = new RequestParams(params);
        subscription = RetrofitManager.create2(ReturnProductService.class)
                .preApply(OrderUrl.RMA_PRE_APPLY, requestParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<PreApplyBean>>(OrderUrl.RMA_PRE_APPLY, requestParams) {
                    @Override
                    public void onSuccess(BaseResponse<PreApplyBean> response) {
                        view.hideLoading();
                        // The view receives the bean together with code and msg and decides from
                        // the code whether to use it.
                        view.showPreApply(response.code, response.msg, response.data);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        view.hideLoading();
                        view.error(code, msg);
                        // The string comparison on the constant copes with a null code. For "400"
                        // the view sees error first, then networkError.
                        if ("400".equals(code)) {
                            view.networkError();
                        }
                    }

                    @Override
                    public void onFinish() {
                        view.hideLoading();
                        // onFinish hides loading and also calls networkError.
                        view.networkError();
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
