/*
 * Uploads one image as a multipart request to the RMA image endpoint and reports the result
 * through a CertificateView. Unlike the other presenters here, it sends no RequestParams. The
 * common fields (sign, token, network, deviceId, channel, version, platform) are read from
 * AppConfig when the call is made and sent as separate text parts next to the file part. The
 * caller's imageName is carried back through the callback so the view can tell which upload
 * answered.
 */
package com.teldabex.cn.android.module.refund.presenter;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.AppConfig;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.order.model.OrderUrl;
import com.teldabex.cn.android.module.refund.model.RefundImageUploadService;
import com.teldabex.cn.android.module.refund.model.bean.CertificateBean;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ImageUploadPresenter implements PresenterLifecycle {
    private Subscription subscription;
    CertificateView view;

    public ImageUploadPresenter(CertificateView view) {
        this.view = view;
    }

    /**
     * imageName is captured by the anonymous subscriber below. file is passed to the service
     * untouched and must already be built as a MultipartBody.Part.
     */
    public void uploadImage(final String imageName, MultipartBody.Part file) {
        view.showLoading();
        // A map keyed by form field name. Each value is a RequestBody created with a null
        // MediaType from the current AppConfig value.
        Map<String, RequestBody> map = new HashMap<>();
        // The sign part takes AppConfig.appName, not a computed signature. All values are read on
        // every call, so a changed token is picked up by the next upload.
        map.put("sign", RequestBody.create(null, AppConfig.appName));
        map.put("token", RequestBody.create(null, AppConfig.token));
        map.put("network", RequestBody.create(null, AppConfig.network));
        map.put("deviceId", RequestBody.create(null, AppConfig.deviceId));
        map.put("channel", RequestBody.create(null, AppConfig.channelCode));
        map.put("version", RequestBody.create(null, AppConfig.versionName));
        map.put("platform", RequestBody.create(null, AppConfig.platform));

        // BaseSubscriber gets null where other presenters pass RequestParams, because this request
        // has none.
        subscription = RetrofitManager.create2(RefundImageUploadService.class)
                .returnUploadImage(OrderUrl.RMA_UPLOAD_IMG, file, map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<CertificateBean>>(OrderUrl.RMA_UPLOAD_IMG, null) {
                    @Override
                    public void onSuccess(BaseResponse<CertificateBean> response) {
                        view.hideLoading();
                        // imageName goes back as the type argument of showCertificate.
                        view.showCertificate(response.code, response.msg, response.data, imageName);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        view.hideLoading();
                        // Failures use LoadingView's generic error with the server code and
                        // message.
                        view.error(code, msg);
                    }

                    @Override
                    public void onFinish() {
                        view.hideLoading();
                        // onFinish also switches the view to its network-error state after hiding
                        // loading.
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
