/*
 * Declares the Retrofit endpoints used around the splash screen. One is a form-encoded POST that
 * fetches a PopAdvert config, and the other returns a list of SplashAdLink entries. Both take
 * their fields as a string map and return an RxJava Observable of BaseResponse, which the caller
 * subscribes to in order to run the request.
 */
package com.teldabex.cn.android.module.splash.model;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.module.main.model.PopAdvert;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface SplashService {
    /**
     * 获取首页广告列表
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("view/imgconfig")
    Observable<BaseResponse<PopAdvert>> getAdList(@FieldMap() Map<String, String> params);

    /**
     * 链接轮训
     */
    @FormUrlEncoded
    @POST("translator/index")
    Observable<BaseResponse<List<SplashAdLink>>> translateLink(@FieldMap() Map<String, String> params);
}
