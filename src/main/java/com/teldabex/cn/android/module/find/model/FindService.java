/*
 * Retrofit interface for the find module; each call takes a full request URL plus query parameters
 * and returns an RxJava Observable of a BaseResponse wrapping the parsed body.
 */
package com.teldabex.cn.android.module.find.model;

import com.teldabex.cn.android.base.model.BaseResponse;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface FindService {

    @GET
    Observable<BaseResponse<ColumnModel>> getColumn(@Url String url, @QueryMap Map<String, String> params);

    @GET
    Observable<BaseResponse<ContentWidget>> getContentList(@Url String url, @QueryMap Map<String, String> params);
}
