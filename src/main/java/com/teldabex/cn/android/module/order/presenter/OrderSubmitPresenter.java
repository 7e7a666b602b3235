/*
 * Drives the order-confirmation screen: it loads order info for a set of item ids and then places
 * the order, reporting each outcome to an IOrderSubmitView. Both requests follow the same path.
 * Each shows loading, builds a string map through RequestParams, calls OrderService through
 * RetrofitApi, and observes the reply on the Android main thread. Every callback hides loading
 * before it reports. The latest request's Subscription is kept in one field, which detachView
 * cancels.
 */
package com.teldabex.cn.android.module.order.presenter;

import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.ResponseObserver;
import com.teldabex.cn.android.module.common.mvp.IPresenter;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.order.model.OrderService;
import com.teldabex.cn.android.module.order.model.request.OrderSubmitRequest;
import com.teldabex.cn.android.module.order.model.response.OrderSubmitResponseBean;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.RetrofitApi;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class OrderSubmitPresenter implements IPresenter {

    /**
     * View that receives the loading state and results; it is set once in the constructor and
     * never replaced.
     */
    private IOrderSubmitView mOrderSubmitView;

    /**
     * Holds the subscription of the most recent request; each request method overwrites it, and
     * detachView unsubscribes whatever it holds at that moment.
     */
    private Subscription subscription;

    public OrderSubmitPresenter(IOrderSubmitView mOrderSubmitView) {
        this.mOrderSubmitView = mOrderSubmitView;
    }

    /**
     * 获取订单信息
     *
     * @param itemIds
     */
    public void getOrderInfo(String itemIds) {

        // Loading is shown before the request, and each of the three observer callbacks hides it,
        // so success, failure and network error all end the loading state.
        mOrderSubmitView.showLoading();
        OrderSubmitRequest params = new OrderSubmitRequest();
        params.itemIds = itemIds;
        // The request object is wrapped by RequestParams into the Map<String, String> form that
        // orderSubmit takes.
        Map<String, String> paramMap = new RequestParams(params);
        Observable<BaseResponse<OrderSubmitResponseBean>> observable = RetrofitApi.createHttpApi(OrderService.class).orderSubmit(paramMap);
        // observeOn(mainThread) makes every callback below run on the main thread, where the view
        // may touch its widgets.
        subscription = observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<BaseResponse<OrderSubmitResponseBean>>() {
            @Override
            public void onSuccess(BaseResponse<OrderSubmitResponseBean> result) {
                mOrderSubmitView.hideLoading();
                // The response's data field is handed to the view as is; it is not checked for
                // null here.
                OrderSubmitResponseBean info = result.data;
                mOrderSubmitView.getOrderInfoSuccess(info);
            }

            @Override
            public void onFailed(String code, String msg) {

                mOrderSubmitView.hideLoading();
                // Server-reported failures here go to getOrderInfoFailure with the code and
                // message, while placeOrder sends its failures to the generic error callback.
                mOrderSubmitView.getOrderInfoFailure(code, msg);
            }

            @Override
            public void onNetworkError() {

                mOrderSubmitView.hideLoading();
                mOrderSubmitView.networkError();
            }
        });
    }

    /**
     * 下单
     */
    public void placeOrder() {

        mOrderSubmitView.showLoading();
        // The order is placed with a plain BaseRequest, so no item ids or other order fields are
        // passed from this method.
        Map<String, String> paramMap = new RequestParams(new BaseRequest());
        Observable<BaseResponse<List<String>>> observable = RetrofitApi.createHttpApi(OrderService.class).placeOrder(paramMap);
        subscription = observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<BaseResponse<List<String>>>() {
            @Override
            public void onSuccess(BaseResponse<List<String>> result) {
                mOrderSubmitView.hideLoading();
                List<String> info = result.data;
                // On success the view receives the list of strings from the response's data field,
                // unchecked.
                mOrderSubmitView.placeOrderSuccess(info);
            }

            @Override
            public void onFailed(String code, String msg) {

                mOrderSubmitView.hideLoading();
                mOrderSubmitView.error(code, msg);
            }

            @Override
            public void onNetworkError() {

                mOrderSubmitView.hideLoading();
                mOrderSubmitView.networkError();
            }
        });
    }

    /**
     * Nothing to attach; the view is bound through the constructor.
     */
    @Override
    public void attachView() {

    }

    @Override
    public void detachView() {

        // Cancels only the subscription stored last, so callbacks of that request no longer reach
        // a view that is going away.
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
