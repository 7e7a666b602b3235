/*
 * Loads the details of one return request for a ReturnDetailView. loadReturnDetail shows the
 * loading indicator and wraps rmaId and orderId in a ReturnDetailRequest. It fetches through
 * ReturnProductService.getReturnDetail and observes on the main thread. Success passes the code,
 * message and data to showReturnDetail; failure reports through error and, for one code, also
 * through networkError. The Subscription is kept for cancelRequest.
 */
package com.teldabex.cn.android.module.refund.presenter;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.order.model.OrderUrl;
import com.teldabex.cn.android.module.refund.model.ReturnProductService;
import com.teldabex.cn.android.module.refund.model.bean.ReturnDetailBean;
import com.teldabex.cn.android.module.refund.model.request.ReturnDetailRequest;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * @package: com.teldabex.cn.android.module.refund.presenter
 * @description: 退货详情
 *
 */

public class ReturnDetailPresenter implements PresenterLifecycle {
    /**
     * Overwritten by each loadReturnDetail call, so only the latest request can be unsubscribed.
     */
    private Subscription subscription;
    ReturnDetailView view;
    public ReturnDetailPresenter(ReturnDetailView view) {
        this.view = view;
    }
    public void loadReturnDetail(int rmaId, String orderId){
        view.showLoading();
        ReturnDetailRequest request = new ReturnDetailRequest();
        request.rmaId = rmaId;
        request.orderId = orderId;
        RequestParams requestParams = new RequestParams(request);
        // The same url and RequestParams go to both the service and BaseSubscriber.
        subscription = RetrofitManager.create2(ReturnProductService.class)
                .getReturnDetail(OrderUrl.RMA_DETAIL,requestParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<ReturnDetailBean>>(OrderUrl.RMA_DETAIL,requestParams) {
                    @Override
                    public void onSuccess(BaseResponse<ReturnDetailBean> response) {
                        // In every callback, hideLoading runs before the view receives anything
                        // else.
                        view.hideLoading();
                        view.showReturnDetail(response.code,response.msg,response.data);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        view.hideLoading();
                        view.error(code,msg);
                        // Only the exact string "400" triggers networkError here; any other code,
                        // such as "500", stops after error. Putting the constant first in equals
                        // keeps a null code from throwing.
                        if("400".equals(code)){
                            view.networkError();
                        }
                    }

                    @Override
                    public void onFinish() {
                        view.hideLoading();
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
