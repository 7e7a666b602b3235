/*
 * Uploads one review image. uploadImage shows loading and sends the file part, together with text
 * parts taken from AppConfig's session and device settings, to the upload endpoint. Results arrive
 * on the main thread, and each callback hides loading, then forwards the thumbnail data with the
 * caller's key, a server error, or a network error to ThumbUploadView.
 */
package com.teldabex.cn.android.module.comment.presenter;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.AppConfig;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.module.comment.model.CommentSingleImageUploadService;
import com.teldabex.cn.android.module.comment.model.response.ThumbListBean;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.order.model.OrderUrl;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ThumbUploadPresenter implements PresenterLifecycle {
    ThumbUploadView view;
    /**
     * Replaced on each upload, so cancelRequest reaches only the most recent one.
     */
    private Subscription subscription;
    public ThumbUploadPresenter(ThumbUploadView view) {
        this.view = view;
    }
    /**
     * key is not sent; it is only handed back in showUploadedThumb so the caller can match the
     * reply to the image it started.
     */
    public void uploadImage(final String key, MultipartBody.Part multipartBody) {
        view.showLoading();
        Map<String, RequestBody> params = new HashMap<>();
        // Each setting goes as its own text part with a null media type, so none declares a
        // content type.
        params.put("sign", RequestBody.create(null, AppConfig.sign));
        params.put("token", RequestBody.create(null, AppConfig.token));
        params.put("network", RequestBody.create(null, AppConfig.network));
        params.put("deviceId", RequestBody.create(null, AppConfig.deviceId));
        params.put("channel", RequestBody.create(null, AppConfig.channel));
        params.put("version", RequestBody.create(null, AppConfig.version));
        params.put("platform", RequestBody.create(null, AppConfig.platform));
        // A multipart upload has no RequestParams object, so null is passed where the other
        // presenters pass theirs.
        subscription =  RetrofitManager.create2(CommentSingleImageUploadService.class).commentSingleUploadImage(OrderUrl.REVIEW_UPLOAD_IMG,multipartBody,params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<ThumbListBean>>(OrderUrl.REVIEW_UPLOAD_IMG,null) {
                    @Override
                    public void onSuccess(BaseResponse<ThumbListBean> thumbListBeanBaseResponse) {
                        view.hideLoading();
                        view.showUploadedThumb(thumbListBeanBaseResponse.code, thumbListBeanBaseResponse.msg, thumbListBeanBaseResponse.data, key);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        view.hideLoading();
                        view.error(code, msg);
                    }

                    @Override
                    public void onFinish() {
                        view.hideLoading();
                        view.networkError();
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
}
