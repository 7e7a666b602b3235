package com.teldabex.cn.android.module.pay.model;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.module.order.model.response.CustomerOrderBean;
import com.teldabex.cn.android.module.order.model.response.ToPayOrderResponseBean;
import com.teldabex.cn.android.module.order.model.response.ToWechatPayOrderResponseBean;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface PayService {

    /**
     * 获取微信订单信息
     *
     * @param url    url
     * @param params 请求参数
     * @return ToWechatPayOrderResponseBean
     */
    @GET
    Observable<BaseResponse<ToWechatPayOrderResponseBean>> getWechatPayInfo(@Url String url, @QueryMap Map<String, String> params);


    /**
     * 获取支付宝订单信息
     * @param url
     * @param params
     * @return
     */
    @GET
    Observable<BaseResponse<ToPayOrderResponseBean>> getAliPayInfo(@Url String url, @QueryMap Map<String, String> params);

    /**
     * 用户订单信息
     *
     * @param url
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<CustomerOrderBean>> getUserOrderInfo(@Url String url, @FieldMap Map<String, String> params);

    /**
     * 通知订单状态
     *
     * @param url
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse> notifyStatus(@Url String url, @FieldMap Map<String, String> params);

    /**
     * 获取支付信息
     * @param url
     * @param params
     * @return
     */
    @GET
    Observable<BaseResponse<PayInfoBean>> getPayInfo(@Url String url, @QueryMap Map<String, String> params);
}
