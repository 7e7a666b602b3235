/*
 * Declares the customer Retrofit endpoints: login and registration returning UserInfo, logout also
 * typed as UserInfo, account info, an SMS code request, an invite check and a password reset.
 * Every method is a form-encoded POST whose fields come from a string map, and each returns an
 * Observable of BaseResponse. The replies are typed where they are parsed and raw for the SMS,
 * invite and reset calls. The getAccountInfo here posts to account/index rather than
 * AccountService's newaccount/index, so the two are not interchangeable.
 */
package com.teldabex.cn.android.module.user.manager;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.module.user.model.response.AccountInfo;
import com.teldabex.cn.android.module.user.model.response.UserInfo;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface UserService {
    /**
     * 登录
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("customer/login")
    Observable<BaseResponse<UserInfo>> login(@FieldMap Map<String,String> params );

    /**
     * 注册
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("customer/register")
    Observable<BaseResponse<UserInfo>> signUp(@FieldMap Map<String,String> params );

    /**
     * 获取用户基本信息
     * @param params
     * @return
     */

    @FormUrlEncoded
    @POST("account/index")
    Observable<BaseResponse<AccountInfo>> getAccountInfo(@FieldMap Map<String,String> params);

    /**
     * 获取注册验证码
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("sms/getauth")
    Observable<BaseResponse> getSMSCode(@FieldMap Map<String,String> params);

    /**
     * 检测用户是否邀请
     *
     * @return
     */
    @FormUrlEncoded
    @POST("customer/checkInvited")
    Observable<BaseResponse> checkInvited(@FieldMap() Map<String, String> params);

    /**
     * 重置密码
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("customer/forgotPassword")
    Observable<BaseResponse> resetPwd(@FieldMap() Map<String, String> params);

    /**
     * 退出登录
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("customer/logout")
    Observable<BaseResponse<UserInfo>> logout(@FieldMap() Map<String, String> params);
}
