/*
 * Retrofit declaration of the form-encoded POST to notify/status that PayUtils uses to confirm a
 * payment; each map entry becomes one form field.
 */
package com.teldabex.cn.android.module.pay.model;

import com.teldabex.cn.android.base.model.BaseResponse;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface PayNotifyService {

    @FormUrlEncoded
    @POST("notify/status")
    Observable<BaseResponse> notifyStatus(@FieldMap Map<String, String> param);

}
