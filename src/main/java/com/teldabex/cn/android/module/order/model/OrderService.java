package com.teldabex.cn.android.module.order.model;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.module.order.model.bean.Order;
import com.teldabex.cn.android.module.order.model.response.CheckOrderResponseBean;
import com.teldabex.cn.android.module.order.model.response.GetOrderListResponseBean;
import com.teldabex.cn.android.module.order.model.response.GiftResponseBean;
import com.teldabex.cn.android.module.order.model.response.OrderPayResponseBean;
import com.teldabex.cn.android.module.order.model.response.OrderSubmitResponseBean;
import com.teldabex.cn.android.module.order.model.response.PlaceOrderResponseBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * @Description 订单模块接口类
 **/

public interface OrderService {

    /**
     * 获取订单信息
     *
     * @param url    请求地址
     * @param params 请求参数
     * @return GetOrderListResponseBean
     */
    @GET
    Observable<BaseResponse<GetOrderListResponseBean>> getOrderList(@Url String url, @QueryMap Map<String, String> params);

    /**
     * 获取赠品信息
     *
     * @param url    请求地址
     * @param params 请求参数
     * @return GiftResponseBean
     */
    @GET()
    Observable<BaseResponse<GiftResponseBean>> getGiftList(@Url String url, @QueryMap Map<String, String> params);

    /**
     * 查询订单详情
     *
     * @param url    请求地址
     * @param params 请求参数
     * @return BaseResponse
     */
    @GET()
    Observable<BaseResponse<Order>> loadOrderDetail(@Url String url, @QueryMap Map<String, String> params);

    /**
     * 根据订单状态获取订单列表
     *
     * @param url    请求地址
     * @param params 请求参数
     * @return BaseResponse
     */
    @GET()
    Observable<BaseResponse<CheckOrderResponseBean>> getOrderInfo(@Url String url, @QueryMap Map<String, String> params);

    /**
     * 确认收货
     *
     * @param url    请求地址
     * @param params 请求参数
     * @return BaseResponse
     */
    @POST
    @FormUrlEncoded()
    Observable<BaseResponse> confirmReceive(@Url String url, @FieldMap Map<String, String> params);

    /**
     * 取消订单
     *
     * @param url    请求地址
     * @param params 请求参数
     * @return BaseResponse
     */
    @POST
    @FormUrlEncoded()
    Observable<BaseResponse<Object>> cancelOrder(@Url String url, @FieldMap Map<String, String> params);

    /**
     * 获取地址数据信息
     *
     * @param url    请求地址
     * @param params 请求参数
     * @return BaseResponse
     */
    @GET
    Observable<BaseResponse<AddressResponseBean>> getAddressInfo(@Url String url, @QueryMap Map<String, String> params);

    /**
     * 提交订单页面，立即购买
     *
     * @param url    请求地址
     * @param params 请求参数
     * @return BaseResponse
     */
    @POST
    @FormUrlEncoded()
    Observable<BaseResponse<PlaceOrderResponseBean>>  placeOrder(@Url String url, @FieldMap Map<String, String> params);

    /**
     * 提交订单
     *
     * @param url    请求地址
     * @param params 请求参数
     * @return BaseResponse
     */
    @POST
    @FormUrlEncoded
    Observable<BaseResponse<OrderSubmitResponseBean>> orderSubmit(@Url String url, @FieldMap Map<String, String> params);

    /**
     * 选择优惠券
     *
     * @param url    请求地址
     * @param params 请求参数
     * @return BaseResponse
     */
    @POST
    @FormUrlEncoded
    Observable<BaseResponse<OrderPayResponseBean>> orderPayList(@Url String url, @FieldMap Map<String, String> params);

    /** The older presenters' form (order.presenter, through RetrofitApi): paths under the API address. */
    @GET("order/list")
    Observable<BaseResponse<GetOrderListResponseBean>> getOrderList(@QueryMap Map<String, String> params);

    @GET("order/detail")
    Observable<BaseResponse<Order>> loadOrderDetail(@QueryMap Map<String, String> params);

    @POST("order/cancel")
    @FormUrlEncoded
    Observable<BaseResponse<Object>> cancelOrder(@FieldMap Map<String, String> params);

    @POST("checkout/orderList")
    @FormUrlEncoded
    Observable<BaseResponse<OrderPayResponseBean>> orderPayList(@FieldMap Map<String, String> params);

    @POST("checkout/index")
    @FormUrlEncoded
    Observable<BaseResponse<OrderSubmitResponseBean>> orderSubmit(@FieldMap Map<String, String> params);

    @POST("checkout/placeOrder")
    @FormUrlEncoded
    Observable<BaseResponse<List<String>>> placeOrder(@FieldMap Map<String, String> params);
}
