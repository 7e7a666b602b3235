/*
 * Declares Retrofit GET calls that return RxJava Observables. @Url takes a full address, the log
 * overload without one resolves "index.html" against the Retrofit base URL, and each @QueryMap
 * entry becomes a query parameter.
 */
package com.teldabex.cn.android.module.log.model;

import com.teldabex.cn.android.base.model.BaseResponse;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface LogService {

    @GET
    Observable<BaseResponse<String>> testLog(@Url String url,@QueryMap Map<String, String> params);

    @GET
    Observable<Object> log(@Url String url, @QueryMap Map<String, String> params);

    /**
     * For a Retrofit on the report address.
     */
    @GET("index.html")
    Observable<Object> log(@QueryMap Map<String, String> params);
}
