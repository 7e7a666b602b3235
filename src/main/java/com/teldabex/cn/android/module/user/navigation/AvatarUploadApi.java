/*
 * Retrofit interface uploading an avatar as a multipart POST to a caller-supplied URL.
 */
package com.teldabex.cn.android.module.user.navigation;

import com.teldabex.cn.android.base.model.BaseResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

import rx.Observable;

public interface AvatarUploadApi {

    /**
     * The file part has no name in its annotation, so the MultipartBody.Part must carry its own
     * form-data name. The seven other parts are request bodies sent under the names given in their
     * annotations.
     */
    @Multipart
    @POST
    Observable<BaseResponse> uploadAvatar(@Url String url,
                                          @Part MultipartBody.Part file,
                                          @Part("sign") RequestBody sign,
                                          @Part("token") RequestBody token,
                                          @Part("network") RequestBody network,
                                          @Part("deviceId") RequestBody deviceId,
                                          @Part("channel") RequestBody channel,
                                          @Part("version") RequestBody version,
                                          @Part("platform") RequestBody platform);

}
