/*
 * Retrofit service for the change-URL call that posts a form-encoded field map and returns an
 * RxJava Observable of a BaseResponse wrapping SplashAdLink lists.
 */
package com.teldabex.cn.android.module.web.model;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.module.splash.model.SplashAdLink;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface ComWebService {
    /**
     * Posts to whatever URL the caller passes in, rather than to a fixed path.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<List<SplashAdLink>>> changeUrl(@Url String url, @FieldMap Map<String, String> param);

    /**
     * The fixed relative path is resolved against the Retrofit base URL.
     */
    @FormUrlEncoded
    @POST("view/changeUrl")
    Observable<BaseResponse<ArrayList<SplashAdLink>>> changeUrl(@FieldMap Map<String, String> param);
}
