/*
 * Fetches the A/B test map at splash time and publishes it to ABtestConfigCache for later page
 * lookups. loadAbTestConfig keeps the request's Subscription so that cancelRequest can drop it
 * when the screen goes away.
 */
package com.teldabex.cn.android.module.splash.presenter;

import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.splash.model.ABtestConfigCache;
import com.teldabex.cn.android.module.splash.model.UrlConfig;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SplashPresenter implements PresenterLifecycle {

    /**
     * Handle of the latest load; each loadAbTestConfig call overwrites it, so cancelRequest
     * reaches only the most recent request.
     */
    private Subscription subscription;

    public void loadAbTestConfig() {
        BaseRequest baseRequest = new BaseRequest();
        // The params built from a fresh BaseRequest serve as the POST field map and are also
        // handed to BaseSubscriber along with the URL.
        RequestParams requestParams = new RequestParams(baseRequest);
        subscription = RetrofitManager.create2(SplashApi.class)
                .requestAbTest(UrlConfig.ABTEST, requestParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<Map<String, String>>>(UrlConfig.ABTEST, requestParams) {
                    @Override
                    public void onSuccess(BaseResponse<Map<String, String>> response) {
                        if (response == null) {
                            return;
                        }
                        // Replaces the whole map. A null data field leaves every lookup returning
                        // "", and a failed request keeps whatever map was there before.
                        ABtestConfigCache.abtestConfigCache = response.data;
                    }

                    @Override
                    public void onFailure(String code, String msg) {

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
