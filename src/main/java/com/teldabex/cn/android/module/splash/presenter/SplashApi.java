/*
 * Retrofit interface fetching the A/B test map by form-encoded POST to a caller-supplied URL;
 * SplashPresenter stores the resulting map in ABtestConfigCache.
 */
package com.teldabex.cn.android.module.splash.presenter;

import com.teldabex.cn.android.base.model.BaseResponse;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface SplashApi {
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<Map<String, String>>> requestAbTest(@Url String url, @FieldMap Map<String, String> params);

}
