/*
 * Fetches the mall gift list for an activity and hands the result to its view. loadMallGifts
 * builds the request parameters from its arguments plus the stored user id and token, sends them
 * through the shared network client, and reports the data or the error code and message to the
 * view. cancelRequest unsubscribes both held subscriptions.
 */
package com.teldabex.cn.android.module.newcart.presenter;

import android.content.Context;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.module.cart.model.CartService;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.newcart.CartUrls;
import com.teldabex.cn.android.module.newcart.model.response.MallGiftBean;
import com.teldabex.cn.android.utils.SharedPrefsUtils;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;
import com.teldabex.sdk.network.SchedulerTransformer;

import java.util.HashMap;

import rx.Subscription;

public class MallGiftPresenter2 implements PresenterLifecycle {

    private MallGiftView view;

    private Subscription giftSubscription;
    private Subscription cartSubscription;

    public MallGiftPresenter2(MallGiftView view) {
        this.view = view;
    }

    public void loadMallGifts(Context context, String activity_id, String condition) {
        HashMap<String, String> params = new HashMap<>();
        params.put("activity_id", activity_id);
        // Stored values fall back to empty strings, so the customer_id and token keys are sent
        // even when nothing is stored.
        params.put("customer_id", SharedPrefsUtils.getString(context, "userId", ""));
        params.put("condition", condition);
        params.put("token", SharedPrefsUtils.getString(context, "token", ""));

        // Kept so cancelRequest can stop it; calling this method again replaces the stored
        // subscription with the newest request's.
        giftSubscription = RetrofitManager.create2(CartService.class)
                .mallGiftList(CartUrls.HALL_GIFT_LIST_URL, params)
                .compose(new SchedulerTransformer<BaseResponse<MallGiftBean>>())
                .subscribe(new BaseSubscriber<BaseResponse<MallGiftBean>>(CartUrls.HALL_GIFT_LIST_URL, params) {
                    @Override
                    public void onSuccess(BaseResponse<MallGiftBean> response) {
                        // Only the data part of the response reaches the view.
                        view.showMallGifts(response.data);

                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // On failure the code and message pass to the view unchanged.
                        view.showMallGiftError(code, msg);

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    @Override
    public void onStart() {

    }

    @Override
    public void cancelRequest() {
        SubscriptionUtils.unsubscribeQuietly(giftSubscription);
        SubscriptionUtils.unsubscribeQuietly(cartSubscription);
    }

}
