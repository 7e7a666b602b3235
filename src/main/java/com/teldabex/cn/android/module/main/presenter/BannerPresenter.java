/*
 * Loads the home banner data and passes it straight to an IGetMainBanner view. loadBanners chooses
 * request parameters from the user's login state, starts one request and keeps its subscription so
 * that cancelRequest can stop it.
 */
package com.teldabex.cn.android.module.main.presenter;

import android.text.TextUtils;

import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.common.ResponseErrorHandler;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.main.model.CateBanner;
import com.teldabex.cn.android.module.main.model.IGetMainBanner;
import com.teldabex.cn.android.module.main.model.MainService;
import com.teldabex.cn.android.module.main.model.MainUrl;
import com.teldabex.cn.android.module.main.model.request.BannerRequest;
import com.teldabex.cn.android.module.user.navigation.UserManager;
import com.teldabex.cn.android.module.user.model.response.UserInfo;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import rx.Subscription;

public class BannerPresenter implements PresenterLifecycle {

    private IGetMainBanner view;

    private Subscription subscription;

    public BannerPresenter(IGetMainBanner view) {
        this.view = view;
    }

    public void loadBanners() {
        RequestParams params;
        // Only a logged-in user with a non-empty newcomer flag gets a BannerRequest carrying that
        // flag. Logged-in users without the flag and guests both send a plain BaseRequest.
        if (UserManager.getInstance().isLoggedIn()) {
            UserInfo userInfo = UserManager.getInstance().getUserInfo();
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getIsNewComer())){ // 登录用户加上是否为新用户参数进行请求
                BannerRequest request = new BannerRequest();
                request.newcomer = userInfo.getIsNewComer();
                params = new RequestParams(request);
            }else { // isNewComer为空，异常情况
                params = new RequestParams(new BaseRequest());
            }

        }else { // 游客
            params = new RequestParams(new BaseRequest());
        }

        // Each call replaces the stored subscription, so cancelRequest stops only the most recent
        // request.
        subscription = ResponseErrorHandler.handleResponse(RetrofitManager.create2(MainService.class).getHomeBanner(MainUrl.VIEW_BANNER, params))
                .subscribe(new BaseSubscriber<BaseResponse<CateBanner>>(MainUrl.VIEW_BANNER, params) {
                    @Override
                    public void onSuccess(BaseResponse<CateBanner> response) {
                        // response.data is passed without a null check, so onGetBanners must cope
                        // with a null CateBanner.
                        view.onGetBanners(response.data);
                    }

                    // Failure and finish do nothing, so on an error the view receives no call from
                    // this presenter.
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
        // Stops the request stored by the latest loadBanners call.
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
