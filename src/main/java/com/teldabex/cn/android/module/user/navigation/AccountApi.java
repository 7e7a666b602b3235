/*
 * Retrofit interface for account endpoints, each taking a full URL at call time. GET calls send
 * the map as query parameters and POST calls send it as form fields; all results arrive as Rx
 * Observables.
 */
package com.teldabex.cn.android.module.user.navigation;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.module.user.model.response.AccountInfo;
import com.teldabex.cn.android.module.user.model.response.AccountSummaryInfo;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface AccountApi {
    @GET
    Observable<BaseResponse<AccountInfo>> getAccountInfo(@Url String url, @QueryMap Map<String, String> params);

    /**
     * updateAccount, bindPhone and logoutAccount return an untyped BaseResponse, so callers get no
     * parsed data payload.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse> updateAccount(@Url String url, @FieldMap Map<String, String> params);

    /**
     * The account summary is fetched the same way as account info but parsed into
     * AccountSummaryInfo.
     */
    @GET
    Observable<BaseResponse<AccountSummaryInfo>> getAccountSummary(@Url String url, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<BaseResponse> bindPhone(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<BaseResponse> logoutAccount(@Url String url, @FieldMap Map<String, String> params);

}
