/*
 * Retrofit interface for binding data. One GET reads BindingUserInfo, one form POST submits it and
 * returns the updated info, and one form POST performs a binding action with an untyped response.
 */
package com.teldabex.cn.android.module.user.navigation;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.module.user.model.response.BindingUserInfo;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface BindingApi {
    @GET
    Observable<BaseResponse<BindingUserInfo>> getBindingUserInfo(@Url String url, @QueryMap Map<String, String> param);
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<BindingUserInfo>> postBindingUserInfo(@Url String url, @FieldMap Map<String, String> param);
    /**
     * Action results carry no parsed payload, so callers can check only the BaseResponse itself.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse> postBindingAction(@Url String url, @FieldMap Map<String, String> param);
}
