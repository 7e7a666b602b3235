/*
 * Fetches home banners from MainService and delivers the list to an IGetMainBanner view.
 * getBanners sends an ImeiRequest wrapped in RequestParams through ResponseErrorHandler and keeps
 * the Subscription so detachView can cancel it. Only the success callback calls the view.
 */
package com.teldabex.cn.android.module.main.presenter;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.ResponseErrorHandler;
import com.teldabex.cn.android.common.ResponseObserver;
import com.teldabex.cn.android.module.common.mvp.IPresenter;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.main.model.IGetMainBanner;
import com.teldabex.cn.android.module.main.model.MainBanner;
import com.teldabex.cn.android.module.main.model.MainService;
import com.teldabex.cn.android.module.main.model.request.ImeiRequest;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.RetrofitApi;

import java.util.List;

import rx.Observable;
import rx.Subscription;

public class HomeBannerPresenter implements IPresenter {

    /**
     * Set by each getBanners call to that request's subscription; detachView cancels whatever is
     * stored here.
     */
    private Subscription bannerSub;
    /**
     * View receiving the banner list; assigned once in the constructor.
     */
    private IGetMainBanner mainBanner;

    public HomeBannerPresenter(IGetMainBanner mainBanner){
        this.mainBanner = mainBanner;
    }

    @Override
    public void attachView() {

    }

    @Override
    public void detachView() {
        SubscriptionUtils.unsubscribeQuietly(bannerSub);
    }


    public void getBanners(){
        Observable<BaseResponse<List<MainBanner>>>bannerOb =
                ResponseErrorHandler.handleResponse(RetrofitApi.createHttpApi(MainService.class)
                .getHomeBanner(new RequestParams(new ImeiRequest())));
        bannerSub = bannerOb.subscribe(new ResponseObserver<BaseResponse<List<MainBanner>>>() {
            @Override
            public void onSuccess(BaseResponse<List<MainBanner>> result) {
                // The list is passed through unchanged; any ordering or filtering is left to the
                // view.
                mainBanner.onGetBanners(result.data);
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
