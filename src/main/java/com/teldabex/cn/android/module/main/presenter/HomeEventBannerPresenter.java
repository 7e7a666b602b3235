/*
 * Requests the home event banners with an empty BaseRequest and forwards the returned list to an
 * IGetMainEventBanner view. The call goes through ResponseErrorHandler before subscribing, and the
 * Subscription is stored so detachView can stop delivery once the view detaches. The failure and
 * network-error callbacks do nothing, so the view hears only about success.
 */
package com.teldabex.cn.android.module.main.presenter;

import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.ResponseErrorHandler;
import com.teldabex.cn.android.common.ResponseObserver;
import com.teldabex.cn.android.module.common.mvp.IPresenter;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.main.model.IGetMainEventBanner;
import com.teldabex.cn.android.module.main.model.MainEventBanner;
import com.teldabex.cn.android.module.main.model.MainService;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.RetrofitApi;

import java.util.List;

import rx.Observable;
import rx.Subscription;

public class HomeEventBannerPresenter implements IPresenter{

    /**
     * Package-private rather than private, so classes in this package can read or replace it;
     * detachView unsubscribes whatever it holds.
     */
    Subscription mainEventBannerSub;
    /**
     * Package-private view reference, set in the constructor and used only from onSuccess.
     */
    IGetMainEventBanner mainEventBanner;

    public HomeEventBannerPresenter(IGetMainEventBanner mainEventBanner) {
        this.mainEventBanner = mainEventBanner;
    }

    @Override
    public void attachView() {

    }

    @Override
    public void detachView() {
        SubscriptionUtils.unsubscribeQuietly(mainEventBannerSub);
    }

    public void getHomeEventBanner(){
        Observable<BaseResponse<List<MainEventBanner>>> eventOb =
                ResponseErrorHandler.handleResponse(RetrofitApi.createHttpApi(MainService.class)
                .getHomeEventBanner(new RequestParams(new BaseRequest())));
        mainEventBannerSub = eventOb.subscribe(new ResponseObserver<BaseResponse<List<MainEventBanner>>>() {
            @Override
            public void onSuccess(BaseResponse<List<MainEventBanner>> result) {
                // result.data goes to the view as is.
                mainEventBanner.onGetEventBanner(result.data);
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
