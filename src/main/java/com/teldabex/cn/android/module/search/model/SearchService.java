/*
 * Retrofit interface for the search endpoints: each call is a GET whose full address is passed per
 * call through @Url and whose query string comes from the parameter map, and each returns an
 * RxJava Observable of the decoded response.
 */
package com.teldabex.cn.android.module.search.model;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.teldabex.cn.android.module.search.model.bean.KeywordLinkBean;
import com.teldabex.cn.android.module.search.model.bean.ProductPrice;
import com.teldabex.cn.android.module.search.model.response.SearchResultResponse;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface SearchService {

    /**
     * 获取关键字与跳转地址映射关系
     */
    @GET
    Observable<BaseResponse<Map<String, KeywordLinkBean>>> getKeywordLink(@Url String url, @QueryMap Map<String, String> params);


    /**
     * Hot search terms, delivered as a plain list of strings.
     */
    @GET
    Observable<BaseResponse<List<String>>> getHotKeys(@Url String url, @QueryMap Map<String, String> params);

    /**
     * Paged product search; it uses the SearchResultResponse wrapper instead of BaseResponse.
     */
    @GET
    Observable<SearchResultResponse<List<ProductInfo>>> getSearchListResult(@Url String url, @QueryMap Map<String, String> params);

    /**
     * Price lookup returning one ProductPrice per product.
     */
    @GET
    Observable<BaseResponse<List<ProductPrice>>> reqProductPrice(@Url String url, @QueryMap Map<String, String> params);

}
