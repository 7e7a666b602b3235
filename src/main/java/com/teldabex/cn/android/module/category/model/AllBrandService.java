/*
 * Retrofit service that posts form-encoded parameters to the view/brand endpoint and returns the
 * brand list wrapped in BaseResponse as an RxJava Observable.
 */
package com.teldabex.cn.android.module.category.model;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.module.category.model.response.AllBrandBean;
import com.teldabex.cn.android.module.category.model.response.AllBrandList;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface AllBrandService {
    /**
     * 获取品牌列表
     */
    @FormUrlEncoded
    @POST("view/brand")
    Observable<BaseResponse<AllBrandList<AllBrandBean>>> getAllBrand(@FieldMap Map<String, String> params);
}
