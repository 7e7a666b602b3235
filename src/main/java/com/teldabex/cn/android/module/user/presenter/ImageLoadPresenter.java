/*
 * Uploads an image file as a multipart request together with the app's common request fields, and
 * reports the server's code and message to an IImageLoad view. reqFileLoad prepares the file and
 * builds one text part for each common field from AppConfig. It then sends them through the upload
 * service and handles the reply on the main thread. detachView cancels the stored subscription.
 */
package com.teldabex.cn.android.module.user.presenter;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.AppConfig;
import com.teldabex.cn.android.common.ResponseObserver;
import com.teldabex.cn.android.module.common.mvp.IPresenter;
import com.teldabex.cn.android.module.user.manager.ImageUploadService;
import com.teldabex.cn.android.utils.ImageUtils;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.RetrofitApi;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ImageLoadPresenter implements IPresenter {

    private Subscription mSubscription;
    IImageLoad mIImageLoad;

    public ImageLoadPresenter(IImageLoad IFileLoad) {
        this.mIImageLoad = IFileLoad;
    }

    /**
     * A file whose recorded rotation reads exactly 90 degrees is replaced by the compressed file
     * from ImageUtils.getSmallBitmap; any other angle, including 180 or 270, uploads the original
     * file unchanged. The file is sent under the form field "avatar" with its own name.
     */
    public void reqFileLoad(String path) {
        // 将图片路径转为File
        File file = new File(path);
        // 拿到图片的路径
        String filePath = file.getAbsolutePath();
        // 图片旋转了90度时
        if (ImageUtils.readPictureDegree(filePath) == 90) {
            // 图片大小做压缩
            file = ImageUtils.getSmallBitmap(filePath);
        }

        // 为File设置RequestBody
        RequestBody reqFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // MultipartBody的Part
        MultipartBody.Part image = MultipartBody.Part.createFormData("avatar", file.getName(), reqFile);


        // Each common field becomes a plain part with no media type, read from AppConfig when this
        // method runs, so later changes there affect only later uploads.
        RequestBody sign = RequestBody.create(null,
                AppConfig.sign);
        RequestBody token = RequestBody.create(null, AppConfig.token);
        RequestBody network = RequestBody.create(null, AppConfig.netWork);
        RequestBody deviceId = RequestBody.create(null, AppConfig.deviceId);
        RequestBody channel = RequestBody.create(null,
                AppConfig.channel);
        RequestBody version = RequestBody.create(null,
                AppConfig.version);
        RequestBody platform = RequestBody.create(null,
                AppConfig.platform);

        Observable<BaseResponse> observable = RetrofitApi.createHttpApi(ImageUploadService.class).uploadImage(image, sign, token, network, deviceId, channel, version, platform);
        mSubscription = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse result) {

                        // Success forwards the response's own code and message rather than any
                        // data.
                        mIImageLoad.imageLoad(result.code, result.msg);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        mIImageLoad.imageLoadFailure(code, msg);
                    }

                    @Override
                    public void onNetworkError() {
                    }
                });

    }

    @Override
    public void attachView() {

    }

    @Override
    public void detachView() {
        SubscriptionUtils.unsubscribeQuietly(mSubscription);
    }
}
