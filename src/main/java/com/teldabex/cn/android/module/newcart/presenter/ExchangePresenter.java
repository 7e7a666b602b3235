/*
 * Runs the cart's exchange area. queryExchange fetches the exchange list for one activity and
 * condition, and addExchangeToCart adds the chosen exchange products from a warehouse to the cart;
 * each reports back to an ExchangeView. Both build a plain map of form fields that includes the
 * stored userId and token, pass the call through SchedulerTransformer, and keep the Subscription
 * so that cancelRequest can drop a call still in flight. onStart does nothing, so no setup call is
 * needed before the request methods.
 */
package com.teldabex.cn.android.module.newcart.presenter;

import android.content.Context;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.module.cart.model.CartService;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.newcart.CartUrls;
import com.teldabex.cn.android.module.newcart.model.response.ExchangeResponse;
import com.teldabex.cn.android.utils.SharedPrefsUtils;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;
import com.teldabex.sdk.network.SchedulerTransformer;

import java.util.HashMap;

import rx.Subscription;

/**
 * 购物车兑换专区的请求
 */
public class ExchangePresenter implements PresenterLifecycle{

    /**
     * A new query or add overwrites its field, so cancelRequest reaches only the latest call of
     * each kind.
     */
    private Subscription exchangeSub;
    private Subscription addCartSub;
    private ExchangeView view;

    public ExchangePresenter(ExchangeView v) {
        view = v;
    }

    @Override
    public void onStart() {

    }

    /**
     * A userId or token missing from preferences is sent as an empty string. On failure the view
     * gets the server's code and message, and the loading state is hidden both on failure and in
     * onFinish.
     */
    public void queryExchange(Context context, String activityId, String condition) {
        view.showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("activity_id", activityId);
        map.put("customer_id", SharedPrefsUtils.getString(context, "userId", ""));
        map.put("condition", condition);
        map.put("token", SharedPrefsUtils.getString(context, "token", ""));
        exchangeSub = RetrofitManager.create2(CartService.class).exchangeList(CartUrls.EXBUY_LIST_URL, map)
                .compose(new SchedulerTransformer())
                .subscribe(new BaseSubscriber<BaseResponse<ExchangeResponse>>(CartUrls.EXBUY_LIST_URL, map) {
                    @Override
                    public void onSuccess(BaseResponse<ExchangeResponse> response) {
                        view.showLoading();
                        view.showExchangeResult(response.data);
                    }

                    @Override
                    public void onFailure(String code, String errorMsg) {
                        view.hideLoading();
                        view.showExchangeError(code, errorMsg);
                    }

                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }
                });
    }

    /**
     * buyProducts goes out unchanged as the products field. onFinish is empty, so the loading
     * state is hidden only in onSuccess and onFailure.
     */
    public void addExchangeToCart(Context context, String warehouse, String activityId, String buyProducts) {
        view.showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("activity_id", activityId);
        map.put("customer_id", SharedPrefsUtils.getString(context, "userId", ""));
        map.put("products", buyProducts);
        map.put("warehouse", warehouse);
        map.put("token", SharedPrefsUtils.getString(context, "token", ""));
        addCartSub = RetrofitManager.create2(CartService.class).exchangeAddCart(CartUrls.ADD_EXBUY_URL, map)
                .compose(new SchedulerTransformer())
                .subscribe(new BaseSubscriber<BaseResponse>(CartUrls.ADD_EXBUY_URL, map) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        view.hideLoading();
                        view.onAddCartSuccess();
                    }

                    @Override
                    public void onFailure(String code, String errorMsg) {
                        view.hideLoading();
                        view.showAddCartError(code, errorMsg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    @Override
    public void cancelRequest() {
        SubscriptionUtils.unsubscribeQuietly(exchangeSub);
        SubscriptionUtils.unsubscribeQuietly(addCartSub);
    }
}
