/*
 * Retrofit GET to a caller-supplied URL with a query-parameter map, emitting the wrapped
 * image-text info as an Rx Observable.
 */
package com.teldabex.cn.android.module.imagetext.model;

import com.teldabex.cn.android.base.model.BaseResponse;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface ImageTextService {

    @GET
    Observable<BaseResponse<ImageTextInfo>> getInfo(@Url String url, @QueryMap Map<String, String> parameters);
}
