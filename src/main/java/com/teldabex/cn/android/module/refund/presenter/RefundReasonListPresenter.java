/*
 * Fetches the list of cancellation reasons for a RefundReasonListView. loadReasonList shows the
 * loading indicator and sends a default BaseRequest as parameters to the reason-list endpoint
 * through CancelOrderService. ResponseErrorHandler.handleResponse wraps that Observable before it
 * is subscribed. Results reach the view through showRefundReasons, and the Subscription is held
 * for cancelRequest.
 */
package com.teldabex.cn.android.module.refund.presenter;

import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.common.ResponseErrorHandler;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.order.model.OrderUrl;
import com.teldabex.cn.android.module.refund.model.CancelOrderService;
import com.teldabex.cn.android.module.refund.model.bean.RefundReasonListBean;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import rx.Subscription;

public class RefundReasonListPresenter implements PresenterLifecycle {
    /**
     * Replaced on every loadReasonList call, so cancelRequest unsubscribes only the latest one.
     */
    private Subscription subscription;
    RefundReasonListView view;
    public RefundReasonListPresenter(RefundReasonListView view) {
        this.view = view;
    }

    public void loadReasonList(){
        view.showLoading();
        RequestParams requestParams = new RequestParams(new BaseRequest());
        // No observeOn is applied here, unlike the other refund presenters; what gets subscribed
        // is the Observable returned by handleResponse around the service call.
        subscription = ResponseErrorHandler.handleResponse(RetrofitManager.create2(CancelOrderService.class)
                .getReasonList(OrderUrl.CANCEL_ORDER_GET_REASON_LIST,requestParams))
                .subscribe(new BaseSubscriber<BaseResponse<RefundReasonListBean>>(OrderUrl.CANCEL_ORDER_GET_REASON_LIST,requestParams){
                @Override
                public void onSuccess(BaseResponse<RefundReasonListBean> response) {
                    view.hideLoading();
                    view.showRefundReasons(response.code,response.msg,response.data);
                }

                @Override
                public void onFailure(String code, String msg) {
                    // A failure only hides the loading indicator; code and msg are not passed on
                    // to the view.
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
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
