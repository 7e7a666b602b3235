/*
 * Declares a Retrofit GET call that takes its full address and its query map on each call, and
 * emits the server's banner list wrapped in a response.
 */
package com.teldabex.cn.android.module.appwindow.model;

import com.teldabex.cn.android.base.model.BaseResponse;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface AppWindowService {

	@GET
    Observable<BaseResponse<List<PopBanner>>> adList(@Url String url, @QueryMap Map<String, String> param);

}
