/*
 * Sends the device's push token to the server. registerDeviceToken builds the common request
 * parameters, adds the token under "deviceToken", posts them to UrlConfig.DEVICE_PUSHTOKEN through
 * PushApi, and delivers the result on the main thread. The success, failure and finish callbacks
 * take no action. The subscription is kept so cancelRequest can unsubscribe it. A second call
 * overwrites the field, after which only the latest request can be cancelled.
 */
package com.teldabex.cn.android.module.notification.net;

import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.notification.model.UrlConfig;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class PushTokenRequester implements PresenterLifecycle {
    private Subscription subscription;
    /**
     * The value is put into the map as given, with no check for null or empty.
     */
    public void registerDeviceToken(String value) {
        BaseRequest request = new BaseRequest();
        Map<String, String> map = new RequestParams(request);
        map.put("deviceToken", value);
        PushApi userApi = RetrofitManager.create2(PushApi.class);
        // The same URL and parameter map are also passed to BaseSubscriber.
        subscription = userApi.postPushToken(UrlConfig.DEVICE_PUSHTOKEN, map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse>(UrlConfig.DEVICE_PUSHTOKEN, map) {

                    @Override
                    public void onSuccess(BaseResponse response) {

                    }

                    @Override
                    public void onFailure(String errorcode, String errmsg) {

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
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
