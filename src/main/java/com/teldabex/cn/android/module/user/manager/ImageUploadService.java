/*
 * Declares a multipart POST that uploads an image to the account avatar path. The image is sent as
 * a prebuilt MultipartBody.Part, which carries its own part name. The sign, token, network,
 * deviceId, channel, version and platform values are each sent as a separately named RequestBody
 * part, so callers must wrap every string before the call.
 */
package com.teldabex.cn.android.module.user.manager;

import com.teldabex.cn.android.base.model.BaseResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

public interface ImageUploadService {

    /**
     * Use to upload images
     * @param image
     * @return
     */
    @Multipart
    @POST("account/avatar")
    Observable<BaseResponse> uploadImage(
            @Part MultipartBody.Part image,
            @Part("sign") RequestBody sign,
            @Part("token") RequestBody token,
            @Part("network") RequestBody network,
            @Part("deviceId") RequestBody deviceId,
            @Part("channel") RequestBody channel,
            @Part("version") RequestBody version,
            @Part("platform") RequestBody platform
    );
}
