/*
 * Loads a single HomeFlashBuy object from MainService and passes it to an IGetFlashBuy view.
 * getFlashBuy sends an empty BaseRequest through ResponseErrorHandler, subscribes with a
 * ResponseObserver and keeps the Subscription for detachView to cancel. The failure and
 * network-error callbacks do nothing, so the view hears only about success.
 */
package com.teldabex.cn.android.module.main.presenter;

import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.ResponseErrorHandler;
import com.teldabex.cn.android.common.ResponseObserver;
import com.teldabex.cn.android.module.common.mvp.IPresenter;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.main.model.HomeFlashBuy;
import com.teldabex.cn.android.module.main.model.IGetFlashBuy;
import com.teldabex.cn.android.module.main.model.MainService;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.RetrofitApi;

import rx.Observable;
import rx.Subscription;

public class HomeFlashBuyPresenter implements IPresenter {

    /**
     * Subscription of the latest getFlashBuy call; detachView unsubscribes it.
     */
    private Subscription flashBuySub;
    /**
     * View callback, assigned in the constructor.
     */
    private IGetFlashBuy flashBuy;

    public HomeFlashBuyPresenter(IGetFlashBuy flashBuy){
        this.flashBuy = flashBuy;
    }

    @Override
    public void attachView() {

    }

    @Override
    public void detachView() {
        SubscriptionUtils.unsubscribeQuietly(flashBuySub);
    }


    public void getFlashBuy(){
        Observable<BaseResponse<HomeFlashBuy>> buyOb =
                ResponseErrorHandler.handleResponse(RetrofitApi.createHttpApi(MainService.class)
                .getFlashBuy(new RequestParams(new BaseRequest())));

        flashBuySub = buyOb.subscribe(new ResponseObserver<BaseResponse<HomeFlashBuy>>() {
            @Override
            public void onSuccess(BaseResponse<HomeFlashBuy> result) {
                // Passes the single payload object to the view without checks.
                flashBuy.onGetFlashBuy(result.data);
            }

            @Override
            public void onFailed(String code, String msg) {

            }

            @Override
            public void onNetworkError() {

            }
        });
    }
}
