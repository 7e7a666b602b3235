/*
 * Retrofit declarations for the user endpoints: login, fast login, registration, logout, user
 * type, and generic fetch and submit calls. Each method takes its full URL on each call through
 * @Url.
 */
package com.teldabex.cn.android.module.user.navigation;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.module.user.model.response.UserInfo;
import com.teldabex.cn.android.module.user.model.response.UserTypeResponse;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface UserApi {

    /**
     * The POST methods send their map as form-encoded fields, while fetchData sends its map as
     * query parameters.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<UserInfo>> login(@Url String url, @FieldMap Map<String, String> request);

    @FormUrlEncoded
    @POST
    Observable<BaseResponse<UserInfo>> fastLogin(@Url String url, @FieldMap Map<String, String> request);

    @FormUrlEncoded
    @POST
    Observable<BaseResponse<UserInfo>> register(@Url String url, @FieldMap Map<String, String> request);

    /**
     * fetchData and submitData return a raw BaseResponse with no typed data.
     */
    @GET
    Observable<BaseResponse> fetchData(@Url String url, @QueryMap Map<String, String> options);

    @FormUrlEncoded
    @POST
    Observable<BaseResponse> submitData(@Url String url, @FieldMap Map<String, String> request);

    @FormUrlEncoded
    @POST
    Observable<BaseResponse<UserInfo>> logout(@Url String url, @FieldMap Map<String, String> request);

    @FormUrlEncoded
    @POST
    Observable<UserTypeResponse> getUserType(@Url String url, @FieldMap Map<String, String> map);
}
