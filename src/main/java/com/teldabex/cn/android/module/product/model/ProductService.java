package com.teldabex.cn.android.module.product.model;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.module.product.model.response.ProductDetailResponse;
import com.teldabex.cn.android.module.product.model.response.ProductFollowStatusResponse;
import com.teldabex.cn.android.module.product.model.response.ProductSkuResponse;
import com.teldabex.cn.android.module.video.model.bean.VideoInfo;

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
 * 商品服务器服务
 **/
public interface ProductService {
    /**
     * 获取商品详情信息
     *
     * @param map 请求参数
     */
    @GET
    Observable<ProductDetailResponse> getProductInfo(@Url String url, @QueryMap Map<String, String> map);

    /**
     * 获取商品规格信息
     *
     * @param map 请求参数
     */
    @GET
    Observable<BaseResponse<ProductSkuResponse>> getProductOptions(@Url String url, @QueryMap Map<String, String> map);

    /**
     * 获取赠送ME币信息
     *
     * @param map 请求参数
     */
    @GET
    Observable<BaseResponse<ProductMeCoin>> getProductReward(@Url String url, @QueryMap Map<String, String> map);


    /**
     * 获取商品相关视频
     *
     * @param map 请求参数
     */
    @GET
    Observable<BaseResponse<List<VideoInfo>>> getProductRelatedVideoList(@Url String url, @QueryMap Map<String, String> map);


    /**
     * 获取商品收藏状态
     *
     * @param map 请求参数
     */
    @GET
    Observable<ProductFollowStatusResponse> getProductFollowStatus(@Url String url, @QueryMap Map<String, String> map);


    /**
     * 商品收藏
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse> followProduct(@Url String url, @FieldMap Map<String, String> map);

    /**
     * 取消收藏
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse> unFollowProduct(@Url String url, @FieldMap Map<String, String> map);

    /**
     * 商品评论
     */
    @GET
    Observable<ProductDetailCommentResponse> getProductDetailComment(@Url String url, @QueryMap Map<String, String> map);


    /**
     * 商品订阅库存
     */

    @FormUrlEncoded
    @POST
    Observable<BaseResponse> subscriberStock(@Url String url, @FieldMap Map<String, String> map);


    /**
     * 提醒接口
     */

    @GET
    Observable<BaseResponse<List<String>>> getAlertStock(@Url String url, @QueryMap Map<String, String> map);
}
