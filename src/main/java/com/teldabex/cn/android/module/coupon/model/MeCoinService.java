/*
 * Exposes a single Retrofit endpoint that fetches a MeCoinBean, using a caller-supplied @Url and
 * the map as query parameters, and returns it as an Observable that runs on subscription.
 */
package com.teldabex.cn.android.module.coupon.model;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.module.coupon.model.response.MeCoinBean;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface MeCoinService {
    @GET
    Observable<BaseResponse<MeCoinBean>> getMeCoin(@Url String url, @QueryMap Map<String, String> params);
}
