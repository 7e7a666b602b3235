/*
 * Declares the Retrofit endpoint that posts form-encoded fields to product/options and emits a
 * BaseResponse carrying a SkuBean; @FieldMap needs the @FormUrlEncoded annotation.
 */
package com.teldabex.cn.android.module.user.manager;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.module.user.model.response.SkuBean;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Sku
 */

public interface SkuService {

    @POST("product/options")
    @FormUrlEncoded
    Observable<BaseResponse<SkuBean>> options(@FieldMap Map<String,String> requestData);

}
