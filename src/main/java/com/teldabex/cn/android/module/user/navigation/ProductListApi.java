/*
 * Retrofit endpoint that GETs a product list from a URL given on each call, sends the options map
 * as query parameters and returns a list of ProductInfo.
 */
package com.teldabex.cn.android.module.user.navigation;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.module.product.model.ProductInfo;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface ProductListApi {

    @GET
    Observable<BaseResponse<List<ProductInfo>>> getProductList(@Url String url, @QueryMap Map<String, String> options);

}
