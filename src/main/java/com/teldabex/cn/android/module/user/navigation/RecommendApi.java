/*
 * Retrofit interface with one GET call that fetches a RecommendBean from a caller-supplied URL,
 * sending the map as query parameters.
 */
package com.teldabex.cn.android.module.user.navigation;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.module.user.model.response.RecommendBean;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface RecommendApi {
    @GET
    Observable<BaseResponse<RecommendBean>> getRecommend(@Url String url, @QueryMap Map<String, String> params);
}
