/*
 * Retrofit endpoints for content comments. Each method takes its full URL as type and sends params
 * through @QueryMap. Even the two POST calls therefore carry their data in the query string rather
 * than a body. The list calls wrap their payload in BaseResponse; send and like return
 * CommonSuccessResponse.
 */
package com.teldabex.cn.android.module.contentcomment.model;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.module.common.model.CommonSuccessResponse;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface ContentCommentService {
    // get请求
    @GET
    Observable<BaseResponse<ContentCommentResponse>> commentList(@Url String type, @QueryMap Map<String, String> params);

    // get请求
    @GET
    Observable<BaseResponse<ContentCommentResponse>> topCommentList(@Url String type, @QueryMap Map<String,
            String> params);

    //post请求
    @POST
    Observable<CommonSuccessResponse> sendComment(@Url String type, @QueryMap Map<String, String> params);

    //post请求
    @POST
    Observable<CommonSuccessResponse> like(@Url String type, @QueryMap Map<String, String> params);
}
