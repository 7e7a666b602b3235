package com.teldabex.cn.android.module.category.model;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.module.category.model.bean.CategoryBean;
import com.teldabex.cn.android.module.category.model.bean.EffectBean;
import com.teldabex.cn.android.module.category.model.response.BrandListResponse;
import com.teldabex.cn.android.module.category.model.response.ProductListResponse;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Retrofit service for the category module. Each GET takes a full URL and a map of query
 * parameters, and returns an RxJava Observable of a BaseResponse.
 */
public interface CategoryService {
    /**
     * Loads all categories as a list.
     */
    @GET
    Observable<BaseResponse<List<CategoryBean>>> getAllCategory(@Url String url, @QueryMap Map<String, String> params);

    @GET
    Observable<BaseResponse<List<EffectBean>>> getAllEffect(@Url String url, @QueryMap Map<String, String> params);

    /**
     * Returns both the full brand list and the hot-brand list in one payload.
     */
    @GET
    Observable<BaseResponse<BrandListResponse>> getAllBrand(@Url String url, @QueryMap Map<String, String> params);

    /**
     * Returns one page of products together with the total count.
     */
    @GET
    Observable<BaseResponse<ProductListResponse>> getProductList(@Url String url, @QueryMap Map<String, String> params);
}
