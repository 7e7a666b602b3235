/*
 * Declares the Retrofit endpoint that posts form-encoded fields to the relative path signin and
 * emits a BaseResponse carrying a string.
 */
package com.teldabex.cn.android.module.user.manager;

import com.teldabex.cn.android.base.model.BaseResponse;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Sign In
 */

public interface SignInService {

    @POST("signin")
    @FormUrlEncoded
    Observable<BaseResponse<String>> signin(@FieldMap Map<String,String> requestData);

}
