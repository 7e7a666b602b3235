/*
 * Declares the Retrofit account endpoints under the newaccount path: reading account info and the
 * account summary, and updating the nickname, birthday and password. Every method except one posts
 * a form-encoded field map. The exception is the overloaded getAccountInfo, which sends sign and
 * token as query parameters of a GET on the same path. Each method returns an Observable of
 * BaseResponse, typed for the two reads and the summary and raw for the three updates.
 */
package com.teldabex.cn.android.module.user.manager;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.module.user.model.response.AccountInfo;
import com.teldabex.cn.android.module.user.model.response.AccountSummaryInfo;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * None of these methods runs a request until the Observable it returns is subscribed.
 */
public interface AccountService {
    /**
     * 获取用户基本信息
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("newaccount/index")
    Observable<BaseResponse<AccountInfo>> getAccountInfo(@FieldMap Map<String,String> params);

    /**
     * 获取用户基本信息
     * @return
     */
    @GET("newaccount/index")
    Observable<BaseResponse<AccountInfo>> getAccountInfo(@Query("sign") String sign,@Query("token") String token);

    /**
     * 更新用户昵称
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("newaccount/setNickname")
    Observable<BaseResponse> updateNickname(@FieldMap Map<String,String> params);

    /**
     * 获取账户的交易信息：未付款等
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("newaccount/getInfo")
    Observable<BaseResponse<AccountSummaryInfo>> getAccountSummaryInfo(@FieldMap Map<String,String> params);

    /**
     * 设置用户生日
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("newaccount/setBirthday")
    Observable<BaseResponse> setBirthday(@FieldMap Map<String,String> params);


    /**
     * 修改密码
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("newaccount/updatePassword")
    Observable<BaseResponse> updatePassword(@FieldMap Map<String,String> params);
}
