/*
 * Retrofit interface that posts form-encoded fields to a URL the caller supplies and emits the
 * server's BaseResponse as an RxJava Observable.
 */
package com.teldabex.cn.android.module.setting.model;

import com.teldabex.cn.android.base.model.BaseResponse;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface FeedBackService {

    @FormUrlEncoded
    @POST
    Observable<BaseResponse> addComment(@Url String url, @FieldMap Map<String, String> params);
}
