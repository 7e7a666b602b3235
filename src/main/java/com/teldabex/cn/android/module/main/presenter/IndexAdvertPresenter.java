/*
 * Loads the configuration for the home page advert of a given image type and passes it to the
 * view. loadIndexAdvert sends the type in a PopAdvertRequest and stores the subscription for
 * cancelRequest. A success delivers the data, and most failures deliver null so that the view can
 * stop waiting; a failure whose message is exactly "success" stays silent.
 */
package com.teldabex.cn.android.module.main.presenter;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.common.ResponseErrorHandler;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.main.model.IGetIndexAdvert;
import com.teldabex.cn.android.module.main.model.IndexAdvert;
import com.teldabex.cn.android.module.main.model.MainService;
import com.teldabex.cn.android.module.main.model.MainUrl;
import com.teldabex.cn.android.module.main.model.request.PopAdvertRequest;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import rx.Subscription;

/**
 * 首页广告
 */
public class IndexAdvertPresenter implements PresenterLifecycle {
    private IGetIndexAdvert view;
    private Subscription subscription;

    public IndexAdvertPresenter(IGetIndexAdvert view) {
        this.view = view;
    }

    public void loadIndexAdvert(final String imgType, final String from) {
        PopAdvertRequest request = new PopAdvertRequest();
        // Only the image type goes into the request; the second argument is not read in this
        // method.
        request.type = imgType;
        RequestParams params = new RequestParams(request);
        subscription = ResponseErrorHandler.handleResponse(
                RetrofitManager.create2(MainService.class).getIndexAdvert(MainUrl.VIEW_IMGCONFIG, params)
        ).subscribe(new BaseSubscriber<BaseResponse<IndexAdvert>>(MainUrl.VIEW_IMGCONFIG, params) {
            @Override
            public void onSuccess(BaseResponse<IndexAdvert> data) {
                view.onGetIndexAdvert(data.data);
            }

            @Override
            public void onFailure(String code, String msg) {
                // The comparison is case-sensitive and handles a null message. For example, msg
                // "success" gives no call, while "timeout" or null makes the view receive null.
                if (!"success".equals(msg)) {
                    view.onGetIndexAdvert(null);
                }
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
        // Drops only the subscription from the latest loadIndexAdvert call.
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
