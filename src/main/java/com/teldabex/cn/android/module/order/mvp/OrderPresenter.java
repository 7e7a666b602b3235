/*
 * Drives the checkout screen: it loads the checkout summary, places the order, fetches an address
 * and fetches gift details, handing each result to PlaceOrderView. Every request is a Retrofit
 * call observed on the main thread and handled by a BaseSubscriber whose onSuccess, onFailure and
 * onFinish map onto view methods. All four methods store into one subscription field, so a new
 * request overwrites the reference and cancelRequest stops only the most recent one. Placing an
 * order also schedules an OrderAlarmReceiver reminder for each order created.
 */
package com.teldabex.cn.android.module.order.mvp;

import android.text.TextUtils;

import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.order.manager.OrderAlarmReceiver;
import com.teldabex.cn.android.module.order.model.AddressResponseBean;
import com.teldabex.cn.android.module.order.model.OrderService;
import com.teldabex.cn.android.module.order.model.OrderUrl;
import com.teldabex.cn.android.module.order.model.bean.SuccessOrderBean;
import com.teldabex.cn.android.module.order.model.request.OrderSubmitRequest;
import com.teldabex.cn.android.module.order.model.response.CheckOrderResponseBean;
import com.teldabex.cn.android.module.order.model.response.GiftResponseBean;
import com.teldabex.cn.android.module.order.model.response.PlaceOrderResponseBean;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class OrderPresenter implements PresenterLifecycle{

    private PlaceOrderView view;
    /**
     * Shared by every load method; only the request started last can be cancelled through it.
     */
    private Subscription subscription;

    public OrderPresenter(PlaceOrderView view){
        this.view = view;
    }


    /**
     * customer_id and get_the_best travel inside an OrderSubmitRequest, unlike the other methods,
     * which add loose keys to the params.
     */
    public void loadCheckout(String customer_id, int get_the_best) {
        view.showLoading();
        OrderSubmitRequest submitRequest = new OrderSubmitRequest();
        submitRequest.customer_id = customer_id;
        submitRequest.get_the_best = get_the_best;
        RequestParams requestParams = new RequestParams(submitRequest);
        // The view callbacks need the main thread, so observeOn moves results there before
        // BaseSubscriber sees them.
        subscription = RetrofitManager.create2(OrderService.class)
                .getOrderInfo(OrderUrl.CHECKOUT42_VIEW,requestParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<CheckOrderResponseBean>>(OrderUrl.CHECKOUT42_VIEW, requestParams) {
                    @Override
                    public void onSuccess(BaseResponse<CheckOrderResponseBean> data) {
                        view.hideLoading();
                        CheckOrderResponseBean checkOrder = data.data;
                        view.showCheckResult(checkOrder);
                    }

                    @Override
                    public void onFailure(String businessCode, String businessMsg) {
                        view.hideLoading();
                        view.showCheckError(businessCode,businessMsg);
                    }

                    @Override
                    public void onFinish() {
                        // onFinish hides the loader and reports networkError, not a business error
                        // with a code and message.
                        view.hideLoading();
                        view.networkError();
                    }
                });
    }

    /**
     * Empty or null arguments are left out of the request entirely; for example, freeship "" sends
     * no freeship key rather than an empty one.
     */
    public void placeOrder2(String customer_id, String address_id, String reward, String freeship){
        view.showLoading();
        BaseRequest baseRequest = new BaseRequest();
        RequestParams params = new RequestParams(baseRequest);
        if (!TextUtils.isEmpty(customer_id)){
            params.put("customer_id",customer_id);
        }
        if (!TextUtils.isEmpty(address_id)){
            params.put("address_id",address_id);
        }
        if (!TextUtils.isEmpty(reward)){
            params.put("reward",reward);
        }
        if (!TextUtils.isEmpty(freeship)){
            params.put("freeship",freeship);
        }
        subscription = RetrofitManager.create2(OrderService.class)
                .placeOrder(OrderUrl.PLACE_ORDER,params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<PlaceOrderResponseBean>>(OrderUrl.PLACE_ORDER, params) {
                    @Override
                    public void onSuccess(BaseResponse<PlaceOrderResponseBean> data) {
                        view.hideLoading();
                        // If data or its success list is null, the loader is hidden but neither a
                        // result nor an error reaches the view.
                        if (data.data != null && data.data.getSuccessOrders() != null) {
                            PlaceOrderResponseBean placeOder = data.data;
                            if (placeOder.getSuccessOrders().size() > 0) {
                                try {
                                    for (SuccessOrderBean sor : placeOder.getSuccessOrders()) {
                                        // closedLeftTime is a string of seconds, so "1800"
                                        // schedules a reminder 1,200,000 ms from now. A value that
                                        // fails to parse throws out of the loop, so later orders
                                        // get no alarm, but the result is still shown below.
                                        long leftTime = Long.parseLong(sor.closedLeftTime);
                                        OrderAlarmReceiver.scheduleAlarm(sor.getOrderId(), leftTime);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            view.showPlaceOrderResult(data.data);
                        }
                    }

                    @Override
                    public void onFailure(String businessCode, String businessMsg) {
                        view.hideLoading();
                        view.showPlaceOrderError(businessCode,businessMsg);
                    }

                    @Override
                    public void onFinish() {
                        view.hideLoading();
                        view.networkError();
                    }
                });
    }

    /**
     * Unlike the other loads, this shows no loading indicator, and its callbacks never hide one.
     */
    public void loadAddress(String addressId){
        BaseRequest baseRequest = new BaseRequest();
        RequestParams params = new RequestParams(baseRequest);
        // An empty id still sends the request, just without an addressId key.
        if (!TextUtils.isEmpty(addressId)){
            params.put("addressId",addressId);
        }
        subscription = RetrofitManager.create2(OrderService.class)
                .getAddressInfo(OrderUrl.SADDRESS_GETADDRESSINFO,params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<AddressResponseBean>>(OrderUrl.SADDRESS_GETADDRESSINFO, params) {
                    @Override
                    public void onSuccess(BaseResponse<AddressResponseBean> data) {
                        view.showAddress(data.data);
                    }

                    @Override
                    public void onFailure(String businessCode, String businessMsg) {
                        view.showAddressError(businessCode,businessMsg);
                    }

                    @Override
                    public void onFinish() {
                        view.networkError();
                    }
                });
    }

    /**
     * data is forwarded as one string parameter named data and is omitted when empty.
     */
    public void loadGiftList(String data){
        view.showLoading();
        BaseRequest baseRequest = new BaseRequest();
        RequestParams params = new RequestParams(baseRequest);
        if (!TextUtils.isEmpty(data)){
            params.put("data",data);
        }
        subscription = RetrofitManager.create2(OrderService.class)
                .getGiftList(OrderUrl.GIFT_LISTDETAIL,params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<GiftResponseBean>>(OrderUrl.GIFT_LISTDETAIL, params) {
                    @Override
                    public void onSuccess(BaseResponse<GiftResponseBean> giftRes) {
                        view.hideLoading();
                        view.showGifts(giftRes.data);
                    }

                    @Override
                    public void onFailure(String businessCode, String businessMsg) {
                        view.hideLoading();
                        view.showGiftError(businessCode,businessMsg);
                    }

                    @Override
                    public void onFinish() {
                        view.hideLoading();
                        view.networkError();
                    }
                });
    }

    /**
     * Nothing to set up; requests start only when a load method is called.
     */
    @Override
    public void onStart() {

    }

    /**
     * Unsubscribes only the request stored last; earlier requests that are still running are not
     * reached from here.
     */
    @Override
    public void cancelRequest() {
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
