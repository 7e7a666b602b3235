/*
 * Fetches the payment list for a set of orders and passes it to an OrderPayView. Loading is shown
 * before the request and hidden on success, failure and finish alike. onStart does nothing, and
 * cancelRequest stops the latest loadPayList request.
 */
package com.teldabex.cn.android.module.order.mvp;

import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.order.model.OrderService;
import com.teldabex.cn.android.module.order.model.OrderUrl;
import com.teldabex.cn.android.module.order.model.response.OrderPayResponseBean;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class OrderPayPresenter implements PresenterLifecycle {
    
    private OrderPayView view;
    
    private Subscription subscription;
    
    public OrderPayPresenter(OrderPayView view) {
        this.view = view;
    }
    
    /**
     * orderIds is sent as one string, exactly as the caller gives it.
     */
    public void loadPayList(String orderIds) {
        view.showLoading();
        BaseRequest request = new BaseRequest();
        // Params start from the fields of a plain BaseRequest, and orderIds is added as an extra
        // key, so no dedicated request class is needed.
        Map params = new RequestParams(request);
        params.put("orderIds", orderIds);
        // Callbacks are delivered on the main thread because of observeOn.
        subscription = RetrofitManager.create2(OrderService.class).orderPayList(OrderUrl.CHECKOUT_ORDERLIST, params).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseResponse<OrderPayResponseBean>>(OrderUrl.CHECKOUT_ORDERLIST, params) {
            @Override
            public void onSuccess(BaseResponse<OrderPayResponseBean> result) {
                view.hideLoading();
                OrderPayResponseBean data = result.data;
                view.showPayOrders(data);
            }
            
            @Override
            public void onFailure(String code, String message) {
                view.hideLoading();
                view.showPayError(code, message);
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
