/*
 * Declares the Retrofit calls for return requests: list, courier list, detail, pre-apply, apply,
 * courier submission, cancel and modify-info. Each takes its endpoint from the url argument. The
 * GET methods put the options into the query string, while the POST methods send them as form
 * fields. Presenters pass RequestParams objects as the options map, so RequestParams must be
 * usable as a Map of strings.
 */
package com.teldabex.cn.android.module.refund.model;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.module.order.model.bean.ModifyInfoBean;
import com.teldabex.cn.android.module.refund.model.bean.ExpressListBean;
import com.teldabex.cn.android.module.refund.model.bean.PreApplyBean;
import com.teldabex.cn.android.module.refund.model.bean.ReturnDetailBean;
import com.teldabex.cn.android.module.refund.model.bean.ReturnProductListBean;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * @package: com.teldabex.cn.android.module.refund.model
 * @description: 退换货服务
 *
 */

public interface ReturnProductService {
    @GET()
    Observable<BaseResponse<ReturnProductListBean>> returnList(@Url String url, @QueryMap Map<String, String> options);
    /**
     * The courier list data is typed as ExpressListBean<String>, so the bean's generic parameter
     * is fixed to String here.
     */
    @GET()
    Observable<BaseResponse<ExpressListBean<String>>> expressList(@Url String url, @QueryMap Map<String, String> options);
    @GET()
    Observable<BaseResponse<ReturnDetailBean>> getReturnDetail(@Url String url, @QueryMap Map<String, String> options);
    @FormUrlEncoded
    @POST()
    Observable<BaseResponse<PreApplyBean>> preApply(@Url String url, @FieldMap Map<String, String> options);
    /**
     * apply, applyExpress and cancel return an untyped BaseResponse, so no typed data payload is
     * declared for them.
     */
    @FormUrlEncoded
    @POST()
    Observable<BaseResponse> apply(@Url String url, @FieldMap Map<String, String> options);
    @FormUrlEncoded
    @POST()
    Observable<BaseResponse> applyExpress(@Url String url, @FieldMap Map<String, String> options);
    @FormUrlEncoded
    @POST()
    Observable<BaseResponse> cancel(@Url String url, @FieldMap Map<String, String> options);
    @FormUrlEncoded
    @POST()
    Observable<BaseResponse<ModifyInfoBean>> modifyInfo(@Url String url, @FieldMap Map<String, String> options);
}
