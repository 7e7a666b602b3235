/*
 * Requests the home page widget layout and hands it to an IGetHomePage view. Callers set type and
 * preview through the setters before calling loadHomePage, because both are read only when a
 * request is built; type is sent only when non-empty and isNew only for a logged-in user. The
 * preview flag switches the request to a separate preview endpoint, and the response passes
 * through ResponseErrorHandler.handleResponse before reaching the subscriber.
 */
package com.teldabex.cn.android.module.brand.presenter;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.ApiUrls;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.common.ResponseErrorHandler;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.main.model.HomePageWidget;
import com.teldabex.cn.android.module.main.model.IGetHomePage;
import com.teldabex.cn.android.module.main.model.MainService;
import com.teldabex.cn.android.module.main.model.MainUrl;
import com.teldabex.cn.android.module.main.model.request.HomePageRequest;
import com.teldabex.cn.android.module.user.navigation.UserManager;
import com.teldabex.cn.android.utils.StringUtils;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import rx.Subscription;

/**
 * Home page data presenter
 */
public class HomePagePresenter implements PresenterLifecycle {
    private Subscription subscription;

    private IGetHomePage view;

    private String isNew;

    private boolean preview;   //预览模式

    //页面类型
    public String type;

    public HomePagePresenter(IGetHomePage view) {
        this.view = view;
    }

    @Override
    public void onStart() {

    }

    public void loadHomePage(String isNew) {

        this.isNew = isNew;

        HomePageRequest request = new HomePageRequest();
        // An empty or null type leaves request.type at whatever HomePageRequest sets by default.
        if (!StringUtils.isEmpty(type)) {
            request.type = type;
        }

        // Guests never send isNew, whatever the caller passes.
        if (UserManager.getInstance().isLoggedIn()) {
            request.isNew = isNew;
        }

        final RequestParams params = new RequestParams(request);

        String api = MainUrl.VIEW_PAGE_WIDGET;
        // Preview mode replaces the address with ApiUrls.HOST plus view/prepagewidget; params stay
        // the same.
        if(this.preview){
            api = ApiUrls.HOST + "view/prepagewidget";
        }

        // No observeOn is added in this class, unlike the brand presenters, so the callback thread
        // is whatever handleResponse and the service produce.
        subscription = ResponseErrorHandler.handleResponse(RetrofitManager.create2(MainService.class).getHomePageWidget(api, params))
                .subscribe(new BaseSubscriber<BaseResponse<HomePageWidget>>(api, params) {

                    @Override
                    public void onSuccess(BaseResponse<HomePageWidget> body) {
                        // body.data is passed on unchecked, so the view may receive null.
                        view.onGetHomePage(body.data);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        view.onError(code, msg);
                    }

                    @Override
                    public void onFinish() {
                        view.onNetError();
                    }
                });
    }

    public void setPreview(boolean preview){
        this.preview = preview;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void cancelRequest() {
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
