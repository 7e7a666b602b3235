/*
 * Adds selected mall-gift products from one warehouse and activity to the cart and reports the
 * outcome to a MallGiftAddView. The request is a form map of the activity id, stored userId,
 * products, warehouse and stored token, sent through SchedulerTransformer. The Subscription is
 * kept so that cancelRequest can drop an unfinished call. No loading state is shown, and onStart
 * needs no call before use.
 */
package com.teldabex.cn.android.module.newcart.presenter;

import android.content.Context;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.module.cart.model.CartService;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.newcart.CartUrls;
import com.teldabex.cn.android.utils.SharedPrefsUtils;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;
import com.teldabex.sdk.network.SchedulerTransformer;

import java.util.HashMap;

import rx.Subscription;

public class MallGiftPresenter implements PresenterLifecycle {

    MallGiftAddView view;

    private Subscription addCartSub;

    public MallGiftPresenter(MallGiftAddView mallGiftAddView){
        view = mallGiftAddView;
    }

    /**
     * A missing userId or token is sent as an empty string. Each call replaces addCartSub, so only
     * the latest add can be cancelled, and an empty onFinish leaves all reporting to the success
     * and failure callbacks.
     */
    public void addMallGiftToCart(Context context, String warehouse, String activityId, String buyProducts) {
        HashMap<String, String> map = new HashMap<>();
        map.put("activity_id", activityId);
        map.put("customer_id", SharedPrefsUtils.getString(context, "userId", ""));
        map.put("products", buyProducts);
        map.put("warehouse", warehouse);
        map.put("token", SharedPrefsUtils.getString(context, "token", ""));
        addCartSub = RetrofitManager.create2(CartService.class).mallGiftAddCart(CartUrls.ADD_HALL_GIFT_URL, map)
                .compose(new SchedulerTransformer())
                .subscribe(new BaseSubscriber<BaseResponse>(CartUrls.ADD_HALL_GIFT_URL, map) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        view.onMallGiftAdded();
                    }

                    @Override
                    public void onFailure(String code, String errorMsg) {
                        view.onMallGiftError(code, errorMsg);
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
        SubscriptionUtils.unsubscribeQuietly(addCartSub);
    }
}
