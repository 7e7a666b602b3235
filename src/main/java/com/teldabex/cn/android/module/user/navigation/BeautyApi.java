package com.teldabex.cn.android.module.user.navigation;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.module.user.model.response.AttributeDetailBean;
import com.teldabex.cn.android.module.user.model.response.BeautyInfoBean;
import com.teldabex.cn.android.module.user.model.response.BeautyPercentageBean;
import com.teldabex.cn.android.module.user.model.response.BeautyTitleBean;
import com.teldabex.cn.android.module.user.model.response.SurveyIndexBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Retrofit interface of six GET endpoints for beauty status, attribute detail, titles, percentage,
 * survey index and info lists. Each takes a full URL and a query map and returns an Rx Observable
 * of a BaseResponse.
 */
public interface BeautyApi {
    /**
     * Only this status call returns an untyped BaseResponse; the others parse data into the named
     * bean or list.
     */
    @GET
    Observable<BaseResponse> getBeautyStatus(@Url String url, @QueryMap Map<String, String> params);

    @GET
    Observable<BaseResponse<AttributeDetailBean>> getAttributeDetail(@Url String url, @QueryMap Map<String, String> params);

    /**
     * Titles and infos arrive as lists, while each of the remaining calls yields a single bean.
     */
    @GET
    Observable<BaseResponse<List<BeautyTitleBean>>> getBeautyTitles(@Url String url, @QueryMap Map<String, String> params);

    @GET
    Observable<BaseResponse<BeautyPercentageBean>> getBeautyPercentage(@Url String url,@QueryMap Map<String, String> params);

    @GET
    Observable<BaseResponse<SurveyIndexBean>> getSurveyIndex(@Url String url, @QueryMap Map<String, String> params);

    @GET
    Observable<BaseResponse<List<BeautyInfoBean>>> getBeautyInfos(@Url String url,@QueryMap Map<String, String> params);

}
