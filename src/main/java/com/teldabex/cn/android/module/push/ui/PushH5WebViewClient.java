/*
 * Intercepts each link the push page's WebView tries to open and asks the server to translate the
 * URL into an app destination instead of loading it. The request's subscription is stored in the
 * activity's mTranslatorSub field. Results arrive on the main thread, so the activity can start
 * screens from them. Only the first returned link is used, and failures and network errors are
 * ignored.
 */
package com.teldabex.cn.android.module.push.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.ResponseObserver;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.product.manager.ProductManager;
import com.teldabex.cn.android.module.splash.model.SplashAdLink;
import com.teldabex.cn.android.module.splash.model.SplashService;
import com.teldabex.cn.android.module.splash.model.request.SplashAdLinkRequest;
import com.teldabex.cn.android.module.user.manager.UserManager;
import com.teldabex.sdk.RetrofitApi;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

class PushH5WebViewClient extends WebViewClient {

    final PushH5Activity activity;

    PushH5WebViewClient(PushH5Activity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Always returns true, so the WebView never navigates to the tapped URL itself. If translation
     * fails or returns nothing, the tap has no visible effect.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        SplashAdLinkRequest linkRequest = new SplashAdLinkRequest();
        linkRequest.url = url;


        Observable<BaseResponse<List<SplashAdLink>>> translateLinkOb = RetrofitApi.createHttpApi(SplashService.class).translateLink(new RequestParams(linkRequest));

        // Each tap overwrites mTranslatorSub with the newest subscription.
        activity.mTranslatorSub = translateLinkOb
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<BaseResponse<List<SplashAdLink>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<SplashAdLink>> result) {
                        if (result == null || result.data == null || result.data.isEmpty()) {
                            return;
                        }
                        SplashAdLink info = result.data.get(0);
                        if (info != null) {
                            // banner_type chooses the destination. "0" opens a category product
                            // list with target_id and banner_title, and "1" opens product detail
                            // for target_id. "2" only sends a logged-out user to login, and any
                            // other value does nothing.
                            if ("0".equals(info.banner_type)) {
                                ProductManager.getInstance().goToCateProductList(activity, info.target_id, info.banner_title);
                            } else if ("1".equals(info.banner_type)) {
                                ProductManager.getInstance().goToProductDetail(activity, info.target_id);
                            } else if ("2".equals(info.banner_type)) {
                                if (!UserManager.getInstance().isLogin()) {
                                    UserManager.getInstance().forwardLogin(activity, null);
                                }
                            }
                        }

                    }

                    @Override
                    public void onFailed(String code, String msg) {

                    }

                    @Override
                    public void onNetworkError() {

                    }
                });

        return true;
    }
}
