/*
 * Declares three form-encoded POST endpoints under sns. One checks whether an account is bound and
 * one performs the bind, and both parse the reply into BindingUserInfo. The third adds an invite
 * code and returns an untyped BaseResponse. Callers supply all fields in the map, and each request
 * runs when its Observable is subscribed.
 */
package com.teldabex.cn.android.module.user.manager;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.module.user.model.response.BindingUserInfo;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface BindingService {
    /**
     * 查询是否绑定过
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("sns/appstatus")
    Observable<BaseResponse<BindingUserInfo>> queryIfBinding(@FieldMap Map<String,String> params);


    /**
     * 绑定
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("sns/bind")
    Observable<BaseResponse<BindingUserInfo>> bind(@FieldMap Map<String,String> params);


    /**
     * 添加邀请码
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("sns/invite")
    Observable<BaseResponse> addInvite(@FieldMap Map<String,String> params);
}
