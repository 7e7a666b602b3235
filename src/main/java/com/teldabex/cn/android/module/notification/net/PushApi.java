/*
 * Retrofit call that posts the given map as form-encoded fields to a full URL supplied per call
 * and returns the response as an Observable.
 */
package com.teldabex.cn.android.module.notification.net;

import com.teldabex.cn.android.base.model.BaseResponse;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface PushApi {
    @FormUrlEncoded
    @POST
    Observable<BaseResponse> postPushToken(@Url String url, @FieldMap Map<String, String> map);

}
