/*
 * Declares the Retrofit calls for order cancellation: the reason list, recall, detail, update and
 * an apply submission. Each returns an RxJava Observable of BaseResponse. Every method takes its
 * endpoint from the url argument, so the empty annotation values depend on the caller passing a
 * path or a full URL.
 */
package com.teldabex.cn.android.module.refund.model;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.module.order.model.bean.CancelOrderDetailBean;
import com.teldabex.cn.android.module.order.model.bean.CancelOrderUpdateBean;
import com.teldabex.cn.android.module.order.model.bean.RecallDescBean;
import com.teldabex.cn.android.module.refund.model.bean.RefundReasonListBean;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface CancelOrderService {
    @GET()
    Observable<BaseResponse<RefundReasonListBean>> getReasonList(@Url String url, @QueryMap Map<String, String> options);
    @GET()
    Observable<BaseResponse<RecallDescBean>> recallCancelOrder(@Url String url, @QueryMap Map<String, String> options);
    @GET()
    Observable<BaseResponse<CancelOrderDetailBean>> getCancelOrderDetail(@Url String url, @QueryMap Map<String, String> options);
    @GET()
    Observable<BaseResponse<CancelOrderUpdateBean>> cancelOrderUpdate(@Url String url, @QueryMap Map<String, String> options);
    /**
     * The options map is form-encoded into the POST body rather than the query string, and the
     * response body is left as a raw BaseResponse.
     */
    @FormUrlEncoded
    @POST()
    Observable<BaseResponse> cancelOrderApply(@Url String url, @FieldMap Map<String, String> options);
}
