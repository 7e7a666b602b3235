/*
 * Loads the banners for one category and hands them to the IGetMainBanner callback. getBanners
 * puts the category id in a CateBannerRequest, wraps it in RequestParams, calls
 * MainService.getCateBanner and passes the observable through ResponseErrorHandler before
 * subscribing. Only a successful response reaches the callback; failures and network errors are
 * ignored, so the view keeps whatever it showed. detachView unsubscribes the stored request so no
 * result arrives after the view is gone.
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
import com.teldabex.cn.android.module.main.model.request.CateBannerRequest;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.RetrofitApi;

import java.util.List;

import rx.Observable;
import rx.Subscription;

public class CateBannerPresenter implements IPresenter {

    private IGetMainBanner mainBanner;

    private Subscription bannerSub;

    public CateBannerPresenter(IGetMainBanner mainBanner) {
        this.mainBanner = mainBanner;
    }

    @Override
    public void attachView() {

    }

    @Override
    public void detachView() {
        // unsubscribeQuietly is also reached when getBanners was never called and bannerSub is
        // still null.
        SubscriptionUtils.unsubscribeQuietly(bannerSub);
    }

    public void getBanners(String cateId) {
        CateBannerRequest cateBannerRequest = new CateBannerRequest();
        cateBannerRequest.categoryId = cateId;
        Observable<BaseResponse<List<MainBanner>>> bannerOb = ResponseErrorHandler.handleResponse(RetrofitApi.createHttpApi(MainService.class)
                .getCateBanner(new RequestParams(cateBannerRequest)));
        // Each call overwrites bannerSub, so detachView cancels only the most recent request.
        bannerSub = bannerOb.subscribe(new ResponseObserver<BaseResponse<List<MainBanner>>>() {
            @Override
            public void onSuccess(BaseResponse<List<MainBanner>> listBaseResponse) {
                // data is handed over unchecked, so any null or empty check belongs to the
                // callback.
                mainBanner.onGetBanners(listBaseResponse.data);
            }

            // Server error codes and messages are dropped here without telling the view.
            @Override
            public void onFailed(String code, String message) {
            }

            @Override
            public void onNetworkError() {
            }
        });
    }

}
