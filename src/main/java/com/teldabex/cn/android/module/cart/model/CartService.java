/*
 * Retrofit interface for the cart's HTTP calls, each returning an RxJava 1 Observable, so it needs
 * a Retrofit instance with an RxJava 1 call adapter. Every method takes the full endpoint through
 * @Url, so the caller picks the address, for example a CartUrl constant, and the same method can
 * serve several endpoints. GET methods send the map as query parameters, and POST methods marked
 * @FormUrlEncoded send it as a form body. Most pairs differ only in the parsed body: plain names
 * return CartBean, and the New variants return CartResponseBean.
 */
package com.teldabex.cn.android.module.cart.model;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.module.cart.model.response.CartBean;
import com.teldabex.cn.android.module.cart.model.response.CartGiftBean;
import com.teldabex.cn.android.module.cart.model.response.CartQtyBean;
import com.teldabex.cn.android.module.newcart.model.response.CartResponseBean;
import com.teldabex.cn.android.module.newcart.model.response.ExchangeResponse;
import com.teldabex.cn.android.module.newcart.model.response.MallGiftBean;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.teldabex.cn.android.module.search.model.response.SearchResultResponse;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface CartService {


    @GET
    Observable<BaseResponse<CartBean>> reqCartList(@Url String url,@QueryMap Map<String,String> params);

    /**
     * Same request shape as reqCartList, but the body is parsed into CartResponseBean instead of
     * CartBean.
     */
    @GET
    Observable<BaseResponse<CartResponseBean>> reqCartListNew(@Url String url,@QueryMap Map<String,String> params);

    @GET
    Observable<BaseResponse<CartGiftBean>> reqGiftList(@Url String url,@QueryMap Map<String,String> params);


    /**
     * Form-encoded POST whose body reports the resulting quantity as a CartQtyBean, not a whole
     * cart.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<CartQtyBean>> addCart(@Url String url, @FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST
    Observable<BaseResponse<CartBean>> deleteCart(@Url String url, @FieldMap Map<String,String> params);

    /**
     * Returns the updated cart as CartResponseBean, so the caller can redraw from this response
     * without another list request.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<CartResponseBean>> deleteCartNew(@Url String url, @FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST
    Observable<BaseResponse<CartResponseBean>> batchDeleteCartNew(@Url String url, @FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST
    Observable<BaseResponse<CartBean>> batchDeleteCart(@Url String url, @FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST
    Observable<BaseResponse<CartBean>> batchAddCart(@Url String url, @FieldMap Map<String,String> params);


    @FormUrlEncoded
    @POST
    Observable<BaseResponse<CartBean>> checkChange(@Url String url, @FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST
    Observable<BaseResponse<CartResponseBean>> checkChangeNew(@Url String url, @FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST
    Observable<BaseResponse<CartBean>> updateCartItemCount(@Url String url, @FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST
    Observable<BaseResponse<CartResponseBean>> updateCartItemCountNew(@Url String url, @FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST
    Observable<BaseResponse<CartBean>> cleanCart(@Url String url, @FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST
    Observable<BaseResponse<CartResponseBean>> cleanCartNew(@Url String url, @FieldMap Map<String,String> params);



    /**
     * Parsed into MallGiftBean from the newcart package, unlike the older gift call reqGiftList,
     * which uses CartGiftBean.
     */
    @GET
    Observable<BaseResponse<MallGiftBean>> mallGiftList(@Url String url, @QueryMap Map<String, String> params);


    /**
     * Raw BaseResponse with no type argument, so the caller gets the outcome but no typed data.
     */
    @GET
    Observable<BaseResponse> mallGiftAddCart(@Url String url, @QueryMap Map<String, String> params);


    /**
     * The count arrives as a String inside BaseResponse and must be parsed by the caller.
     */
    @GET
    Observable<BaseResponse<String>> loadCartCount(@Url String url, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<BaseResponse<ExchangeResponse>> exchangeList(@Url String url, @FieldMap Map<String, String> params);

    /**
     * Wrapped in SearchResultResponse holding a product list, not in BaseResponse like the other
     * calls.
     */
    @FormUrlEncoded
    @POST
    Observable<SearchResultResponse<List<ProductInfo>>> exchangeGoodsList(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<BaseResponse> exchangeAddCart(@Url String url, @FieldMap Map<String, String> params);
}
