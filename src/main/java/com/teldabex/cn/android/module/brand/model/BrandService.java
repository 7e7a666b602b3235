/*
 * Retrofit interface whose six GET calls take their full address through @Url and send the map
 * entries as query parameters. Each call returns an rx Observable of a BaseResponse that wraps the
 * bean or list the brand pages expect. As is usual for Retrofit's Rx adapter, no request goes out
 * until something subscribes.
 */
package com.teldabex.cn.android.module.brand.model;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.module.brand.model.bean.BrandCardBean;
import com.teldabex.cn.android.module.brand.model.bean.BrandCategoryBean;
import com.teldabex.cn.android.module.brand.model.bean.BrandCategroyProductBean;
import com.teldabex.cn.android.module.brand.model.bean.BrandIntegrationHeadComponentData;
import com.teldabex.cn.android.module.brand.model.bean.BrandSummaryBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import rx.Observable;

/**
 * The brand pages' calls; every address comes from BrandUrl.
 */
public interface BrandService {

    @GET
    Observable<BaseResponse<BrandSummaryBean>> reqBrandHome(@Url String url, @QueryMap Map<String, String> params);

    /**
     * reqBrandCerter answers a list with one summary per brand of the brand house, where
     * reqBrandHome answers a single summary.
     */
    @GET
    Observable<BaseResponse<List<BrandSummaryBean>>> reqBrandCerter(@Url String url, @QueryMap Map<String, String> params);

    @GET
    Observable<BaseResponse<List<BrandCategoryBean>>> reqBrandCategory(@Url String url, @QueryMap Map<String, String> params);

    @GET
    Observable<BaseResponse<BrandCategroyProductBean>> reqBrandCategroyProduct(@Url String url, @QueryMap Map<String, String> params);

    @GET
    Observable<BaseResponse<List<BrandCardBean>>> reqBrandCards(@Url String url, @QueryMap Map<String, String> params);

    @GET
    Observable<BaseResponse<BrandIntegrationHeadComponentData>> reqBrandIntegration(@Url String url, @QueryMap Map<String, String> params);
}
