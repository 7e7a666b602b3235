/*
 * Loads one image-text entry for a view. loadInfo shows loading, wraps the article id in a
 * request, and calls the info endpoint through the shared response error handler. It then reports
 * back to the view. The active subscription is kept so that cancelRequest can unsubscribe it, and
 * each loadInfo call replaces the stored one. Every callback checks the view for null before it
 * hides loading and then delivers the data, an error code and description, or a network error.
 */
package com.teldabex.cn.android.module.imagetext.presenter;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.common.ResponseErrorHandler;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.imagetext.model.IGetImageTextInfo;
import com.teldabex.cn.android.module.imagetext.model.ImageTextIdRequest;
import com.teldabex.cn.android.module.imagetext.model.ImageTextInfo;
import com.teldabex.cn.android.module.imagetext.model.ImageTextService;
import com.teldabex.cn.android.module.imagetext.model.ImageTextUrl;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import rx.Subscription;

public class ImageTextInfoPresenter implements PresenterLifecycle {
    private IGetImageTextInfo view;
    private Subscription subscription;

    public ImageTextInfoPresenter(IGetImageTextInfo view) {
        this.view = view;
    }

    @Override
    public void onStart() {

    }

    /**
     * Cancels only the subscription stored by the latest loadInfo call, because earlier ones are
     * no longer held.
     */
    @Override
    public void cancelRequest() {
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }

    /**
     * Loading is shown before the request starts so the view has a state until one of the
     * callbacks hides it.
     */
    public void loadInfo(String articleId) {
        if (view != null) {
            view.showLoading();
        }
        ImageTextIdRequest articleRequest = new ImageTextIdRequest();
        articleRequest.id = articleId;
        // The same params object is passed both to the service call and to the subscriber,
        // together with the URL.
        RequestParams request = new RequestParams(articleRequest);
        subscription = ResponseErrorHandler
                .handleResponse(RetrofitManager.create2(ImageTextService.class).getInfo(ImageTextUrl.IMAGE_TEXT_INFO, request))
                .subscribe(new BaseSubscriber<BaseResponse<ImageTextInfo>>(ImageTextUrl.IMAGE_TEXT_INFO, request) {
                    @Override
                    public void onSuccess(BaseResponse<ImageTextInfo> response) {
                        if (view != null) {
                            view.hideLoading();
                            view.onGetImageTextInfo(response.data);
                        }
                    }

                    @Override
                    public void onFailure(String code, String desc) {
                        if (view != null) {
                            view.hideLoading();
                            view.error(code, desc);
                        }

                    }

                    @Override
                    public void onFinish() {
                        if (view != null) {
                            view.hideLoading();
                            view.networkError();
                        }
                    }
                });
    }
}
