/*
 * Compresses a local image and uploads it as the user's avatar. uploadAvatar first reads only the
 * image bounds and file size, and uses them to choose between size-bounded compression and quality
 * compression. If that produces a file, it sends the file as a multipart "avatar" part together
 * with app and session fields taken from AppConfig. The server's code and message go to the
 * ThirdPartyView. When no usable file results, the user sees a toast and a remote log event
 * records whether the file was null or missing. cancelRequest drops the pending upload.
 */
package com.teldabex.cn.android.module.user.mvp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.AppConfig;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.common.toast.ToastUtil;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.user.model.UserUrl;
import com.teldabex.cn.android.module.user.navigation.AvatarUploadApi;
import com.teldabex.cn.android.utils.DownloadUtils;
import com.teldabex.cn.android.utils.ImageUtils;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.log.LogLevel;
import com.teldabex.sdk.log.RemoteLogger;
import com.teldabex.sdk.network.RetrofitManager;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

@NBSInstrumented
public class AvatarUploadPresenter implements PresenterLifecycle {

    ThirdPartyView view;
    /**
     * Only the latest upload is tracked; a second uploadAvatar call overwrites this field.
     */
    private Subscription subscription;

    public AvatarUploadPresenter(ThirdPartyView view) {
        this.view = view;
    }

    public void uploadAvatar(String path) {

        File file = null;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;//只解码尺寸，并不实际加载Bitmap
        NBSBitmapFactoryInstrumentation.decodeFile(path,options);
        // With inJustDecodeBounds set, the decode fills in only these dimensions and no pixel data
        // is kept in memory.
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        double size = DownloadUtils.getFileSize(path,2);
        // Size-bounded compression runs when both sides exceed 512 or the size figure from
        // getFileSize is over 200. For example, a 1024x300 image reporting 150 falls to the else
        // branch, because its height is not over 512 and 150 is not over 200.
        if((imageWidth > 512 && imageHeight > 512) || size > 200){
            Bitmap bitmap =  ImageUtils.compressFileBySize(path,512.0f, 512.0f,200.0d,0);
            file = ImageUtils.saveBitmapToFile(bitmap,path,100,0);

        }else {

            // Smaller images are still re-encoded, with 50 as the compression argument rather than
            // the 100 used to save the size-bounded bitmap.
            file = ImageUtils.compressImageFile(path, 50, 0);

        }

        // A null result and a path that no longer exists on disk both skip the upload and fall to
        // the error branch.
        if(file != null && file.exists()) {
            RequestBody payload = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part requestParams = MultipartBody.Part.createFormData("avatar", file.getName(), payload);

            // Each extra field is sent as a plain request body with no media type, one per
            // AppConfig value.
            RequestBody appName = RequestBody.create(null, AppConfig.appName);
            RequestBody token = RequestBody.create(null, AppConfig.token);
            RequestBody deviceId = RequestBody.create(null, AppConfig.deviceId);
            RequestBody network = RequestBody.create(null, AppConfig.network);
            RequestBody channelCode = RequestBody.create(null, AppConfig.channelCode);
            RequestBody versionName = RequestBody.create(null, AppConfig.versionName);
            RequestBody platform = RequestBody.create(null, AppConfig.platform);

            subscription = RetrofitManager.create2(AvatarUploadApi.class)
                    .uploadAvatar(UserUrl.ACCOUNT_AVATAR, requestParams, appName, token, network, deviceId, channelCode, versionName, platform)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<BaseResponse>(UserUrl.ACCOUNT_AVATAR, null) {
                        @Override
                        public void onSuccess(BaseResponse result) {
                            view.onResult(result.code, result.msg);
                        }

                        @Override
                        public void onFailure(String code, String msg) {
                            view.onFailure(code, msg);
                        }

                        // onFinish is left empty, so the view hears only onResult or onFailure
                        // from this upload.
                        @Override
                        public void onFinish() {

                        }
                    });
        }else {
            ToastUtil.show("上传失败",Toast.LENGTH_SHORT);
            // The two failure cases are logged with separate event codes so they can be told
            // apart.
            if (file == null) {
                RemoteLogger.logEvent("uploadImage",
                        LogLevel.INFO, "20303", "UserInfoActivity file== null");
            }else if(!file.exists()){
                RemoteLogger.logEvent("uploadImage",
                        LogLevel.INFO, "20304", "UserInfoActivity file不存在");
            }
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void cancelRequest() {
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
