/*
 * Requests the first page of 20 recommended items and reports them to an IGetGuessLike view,
 * tagged with the caller's request tag. Callers set version and type before calling loadGuessLike,
 * and the tag is kept in a field that each callback reads when it fires. Successful data is
 * rewrapped as GuessLikeComponentData, so the view gets a component-shaped object.
 */
package com.teldabex.cn.android.module.main.presenter;

import android.text.TextUtils;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.common.ResponseErrorHandler;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.main.model.HomeGuessLike;
import com.teldabex.cn.android.module.main.model.IGetGuessLike;
import com.teldabex.cn.android.module.main.model.MainService;
import com.teldabex.cn.android.module.main.model.component.GuessLikeComponentData;
import com.teldabex.cn.android.module.main.model.request.GuessLikeRequest;
import com.teldabex.cn.android.module.product.model.ProductUrl;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import rx.Subscription;

public class GuessLikePresenter implements PresenterLifecycle {

    private IGetGuessLike view;
    /**
     * This is read when a callback fires, not when the request starts, so a second load before the
     * first returns makes both report the newer tag.
     */
    private String requestTag;
    private Subscription subscription;
    private String version;
    private String type;

    public GuessLikePresenter(IGetGuessLike view) {
        this.view = view;
    }

    public void loadGuessLike(String requestTag) {
        this.requestTag = requestTag;

        GuessLikeRequest guessLikeRequest = new GuessLikeRequest();
        // Page and size are fixed strings, so every call asks for page 1 with 20 items and no
        // paging state is kept.
        guessLikeRequest.page = "1";
        guessLikeRequest.pageSize = "20";
        RequestParams params = new RequestParams(guessLikeRequest);

        // Only channel and page are forwarded as version. type is added only in the channel case,
        // so version "page" ignores any stored type.
        if (!TextUtils.isEmpty(version)) {
            switch (version) {
                case "channel":
                    params.put("version", "channel");

                    if (!TextUtils.isEmpty(type)) {
                        params.put("type", type);
                    }

                    break;
                case "page":
                    params.put("version", "page");
                    break;
            }
        }

        subscription = ResponseErrorHandler.handleResponse(RetrofitManager.create2(MainService.class).getHomeGuessLike(ProductUrl.RECOMMEND_LIST, params))
                .subscribe(new BaseSubscriber<BaseResponse<HomeGuessLike>>(ProductUrl.RECOMMEND_LIST, params) {
                    @Override
                    public void onSuccess(BaseResponse<HomeGuessLike> response) {
                        if (response.data != null) {
                            // Only items is copied from the response into a new component object;
                            // other response fields are dropped.
                            GuessLikeComponentData componentData = new GuessLikeComponentData();
                            componentData.items = response.data.items;
                            view.onGetGuessLike(componentData, GuessLikePresenter.this.requestTag);
                        } else {
                            view.onGetGuessLike(null, GuessLikePresenter.this.requestTag);
                        }
                    }

                    // Failure and finish both report null with the tag, so the view must accept
                    // null data.
                    @Override
                    public void onFailure(String errorNo, String errorMsg) {
                        view.onGetGuessLike(null, GuessLikePresenter.this.requestTag);
                    }

                    @Override
                    public void onFinish() {
                        view.onGetGuessLike(null, GuessLikePresenter.this.requestTag);
                    }
                });
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void cancelRequest() {
        // Stops the subscription from the latest loadGuessLike; each load overwrites it without
        // cancelling the previous one.
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
