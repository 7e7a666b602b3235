/*
 * Fetches the widget layout for the home page or a channel and delivers it to the view. type, id
 * and preview are set beforehand through setters. loadHomePage copies the non-empty values into a
 * HomePageRequest and chooses the normal or preview endpoint. The response data goes to
 * onGetHomePage, server errors go to onError, and the finish callback goes to onNetError.
 */
package com.teldabex.cn.android.module.main.presenter;

import android.text.TextUtils;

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

public class HomePageWidgetPresenter implements PresenterLifecycle {
    private IGetHomePage view;

    private Subscription subscription;

    private String id;
    private String isNew;
    /**
     * Public and also written by setType. It is copied into the request only when non-empty.
     */
    public String type;

    private boolean preview;

    public HomePageWidgetPresenter(IGetHomePage view) {
        this.view = view;
    }

    /**
     * Null or empty type and id are left unset on the request, so those fields keep whatever
     * HomePageRequest starts with.
     */
    public void loadHomePage(String isNew) {
        this.isNew = isNew;
        HomePageRequest request = new HomePageRequest();
        if(!StringUtils.isEmpty(type)){
            request.type = type;
        }
        if (!TextUtils.isEmpty(id)) {
            request.id = id;
        }
        // isNew is sent only for a logged-in user. When logged out it is stored in the field but
        // never reaches the request.
        if (UserManager.getInstance().isLoggedIn()) {
            request.isNew = isNew;
        }

        RequestParams ButtterFlyParams = new RequestParams(request);
        String url;
        // When preview is set, the endpoint is built by appending "view/prechannelwidget" to
        // ApiUrls.apiAddress. Otherwise the fixed MainUrl constant is used.
        if(preview){
            //预览地址
            url = ApiUrls.apiAddress + "view/prechannelwidget";

        }else {
            url = MainUrl.VIEW_CHANNELWIDGET;
        }
        // Replaces the stored subscription without unsubscribing the previous one, so
        // cancelRequest only reaches the latest load.
        subscription = ResponseErrorHandler.handleResponse(
                RetrofitManager.create2(MainService.class).getHomePageWidget(url, ButtterFlyParams)
        ).subscribe(new BaseSubscriber<BaseResponse<HomePageWidget>>(url, ButtterFlyParams) {
            @Override
            public void onSuccess(BaseResponse<HomePageWidget> response) {
                view.onGetHomePage(response.data);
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

    @Override
    public void onStart() {

    }

    @Override
    public void cancelRequest() {
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }
}
