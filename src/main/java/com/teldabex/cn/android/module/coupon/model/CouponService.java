/*
 * Declares the Retrofit endpoints for coupon data, each returning an RxJava Observable, so no
 * request goes out until a caller subscribes. Most methods take a full address through @Url and a
 * map whose entries become query parameters, which lets callers choose the endpoint at run time,
 * for example from the constants in CouponUrl. The last three methods are overloads that instead
 * fix a path resolved against the Retrofit base address, and they decode into other envelope
 * types. Responses are turned into the response-package beans by whatever converter the Retrofit
 * instance was built with.
 */
package com.teldabex.cn.android.module.coupon.model;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.module.coupon.model.response.CheckCouponBean;
import com.teldabex.cn.android.module.coupon.model.response.CouponCountBean;
import com.teldabex.cn.android.module.coupon.model.response.CouponCountResponse;
import com.teldabex.cn.android.module.coupon.model.response.CouponDataBean;
import com.teldabex.cn.android.module.coupon.model.response.CouponList;
import com.teldabex.cn.android.module.coupon.model.response.CouponListInfo;
import com.teldabex.cn.android.module.coupon.model.response.CouponListResponse;
import com.teldabex.cn.android.module.coupon.model.response.MailfarelessCouponResponse;
import com.teldabex.cn.android.module.coupon.model.response.MailfarelessCouponResponseBean;
import com.teldabex.cn.android.module.coupon.model.response.MineCouponBean;
import com.teldabex.cn.android.module.coupon.model.response.UseCashCouponBean;
import com.teldabex.cn.android.module.order.model.response.CheckCouponResponseBean;
import com.teldabex.cn.android.module.user.model.response.MailfarelessCouponBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface CouponService {
    @GET
    Observable<BaseResponse<List<CouponListInfo>>> getCouponList(@Url String url, @QueryMap Map<String, String> map);

    @GET
    Observable<CouponCountResponse<CouponCountBean>> getCouponCount(@Url String url, @QueryMap Map<String, String> map);

    @GET
    Observable<MailfarelessCouponResponse<MailfarelessCouponResponseBean>> getMailfarelessCouponCount(@Url String url,@QueryMap Map<String, String> map);

    @GET
    Observable<BaseResponse<List<MailfarelessCouponBean>>> getMailfarelessCouponList(@Url String url,
                                                                                     @QueryMap Map<String, String> map);

    @GET
    Observable<BaseResponse<List<MineCouponBean>>> getMineCouponList(@Url String url, @QueryMap Map<String, String> map);

    @GET
    Observable<BaseResponse<com.teldabex.cn.android.module.coupon.model.response.CouponUrl>> getMineCouponUrl(@Url String url, @QueryMap Map<String, String> map);

    @GET
    Observable<BaseResponse<CheckCouponResponseBean>> checkCoupon(@Url String url, @QueryMap Map<String, String> map);

    @GET
    Observable<BaseResponse<UseCashCouponBean>> useCashCoupon(@Url String url, @QueryMap Map<String, String> map);

    /**
     * The older forms that CouponPresenter calls through RetrofitApi: paths relative to the API
     * address.
     */
    @GET("coupon/getCouponList")
    Observable<CouponListResponse<CouponList<CouponDataBean>>> getCouponList(@QueryMap Map<String, String> map);

    @GET("coupon/getCouponCount")
    Observable<CouponCountResponse<CouponCountBean>> getCouponCount(@QueryMap Map<String, String> map);

    @GET("coupon/checkCoupon")
    Observable<BaseResponse<CheckCouponBean>> checkCoupon(@QueryMap Map<String, String> map);

}
