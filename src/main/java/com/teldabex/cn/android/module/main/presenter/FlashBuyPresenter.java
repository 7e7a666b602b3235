/*
 * Fetches HomeFlashBuy data and passes it to an IGetFlashBuy view. loadFlashBuy builds default
 * parameters, starts the request and keeps its subscription for cancelRequest.
 */
package com.teldabex.cn.android.module.main.presenter;

import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.common.ResponseErrorHandler;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.main.model.HomeFlashBuy;
import com.teldabex.cn.android.module.main.model.IGetFlashBuy;
import com.teldabex.cn.android.module.main.model.MainService;
import com.teldabex.cn.android.module.main.model.MainUrl;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import rx.Subscription;

public class FlashBuyPresenter implements PresenterLifecycle {

    private IGetFlashBuy view;
    /**
     * Holds only the most recent request, because each load overwrites it.
     */
    private Subscription subscription;

    public FlashBuyPresenter(IGetFlashBuy view) {
        this.view = view;
    }

    public void loadFlashBuy() {
        // No extra keys are added, so every call sends the same request.
        RequestParams params = new RequestParams(new BaseRequest());

        subscription = ResponseErrorHandler.handleResponse(RetrofitManager.create2(MainService.class)
                .getFlashBuy(MainUrl.VIEW_FLASH, params))
                .subscribe(new BaseSubscriber<BaseResponse<HomeFlashBuy>>(MainUrl.VIEW_FLASH, params) {
                    @Override
                    public void onSuccess(BaseResponse<HomeFlashBuy> response) {
                        // response.data is forwarded without a check, so onGetFlashBuy must accept
                        // null.
                        view.onGetFlashBuy(response.data);
                    }

                    // Failure and finish are left empty, so an error produces no view callback.
                    @Override
                    public void onFailure(String errorNo, String errorMsg) {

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
        // Stops the request from the latest loadFlashBuy call.
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
