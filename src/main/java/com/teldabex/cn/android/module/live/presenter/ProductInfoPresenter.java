/*
 * Requests live product info for a productIds string from the product-option endpoint and passes
 * the returned list to the listener. The current request's subscription is kept so that
 * cancelRequest can unsubscribe it.
 */
package com.teldabex.cn.android.module.live.presenter;

import android.text.TextUtils;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.ApiUrls;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.common.ResponseErrorHandler;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.live.model.IGetLiveProductInfo;
import com.teldabex.cn.android.module.live.model.LiveService;
import com.teldabex.cn.android.module.live.model.bean.LiveProductInfo;
import com.teldabex.cn.android.module.live.model.request.LiveProductInfoRequest;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import java.util.List;

import rx.Subscription;

/**
 *Des: 直播上新网络请求
 */

public class ProductInfoPresenter implements PresenterLifecycle {

    /**
     * Called on success without a null check, so it must not be null.
     */
    private IGetLiveProductInfo listener;
    /**
     * Holds only the latest request. A second call overwrites it, and cancelRequest then stops
     * only that later one.
     */
    private Subscription subscription;

    public ProductInfoPresenter(IGetLiveProductInfo listener) {
        this.listener = listener;
    }

    public void requestProductInfo(String productIds) {
        // With null or empty ids, no request is made and the listener gets no callback.
        if (!TextUtils.isEmpty(productIds)) {
            LiveProductInfoRequest request = new LiveProductInfoRequest();
            request.productIds = productIds;
            RequestParams params = new RequestParams(request);
            subscription = ResponseErrorHandler.handleResponse(RetrofitManager.create2(LiveService.class).getLiveProductInfo(ApiUrls.productOptionListUrl, params))
                    .subscribe(new BaseSubscriber<BaseResponse<List<LiveProductInfo>>>(ApiUrls.productOptionListUrl, params) {
                        @Override
                        public void onSuccess(BaseResponse<List<LiveProductInfo>> response) {
                            // response.data is passed through as it is and may be null.
                            listener.onGetProductInfo(response.data);
                        }

                        // Failures are dropped, so the listener is not told about them.
                        @Override
                        public void onFailure(String code, String msg) {

                        }

                        @Override
                        public void onFinish() {

                        }
                    });
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void cancelRequest() {
        // Unsubscribes the latest request, if there is one.
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
