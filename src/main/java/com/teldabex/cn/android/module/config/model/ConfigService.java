/*
 * Retrofit interface: reqConfig issues a GET to the full URL passed as type, adds params to the
 * query string, and returns an Rx Observable.
 */
package com.teldabex.cn.android.module.config.model;

import com.teldabex.cn.android.base.model.BaseResponse;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface ConfigService {

    // get请求
    @GET
    Observable<BaseResponse<ConfigBean>> reqConfig(@Url String type, @QueryMap Map<String, String> params);

}
