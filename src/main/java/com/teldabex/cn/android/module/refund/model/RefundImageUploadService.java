/*
 * Declares one Retrofit multipart upload whose endpoint comes from the url argument. It sends a
 * single file part plus the named text parts in params, and returns the result typed as a
 * CertificateBean.
 */
package com.teldabex.cn.android.module.refund.model;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.module.refund.model.bean.CertificateBean;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * @package: com.teldabex.cn.android.module.refund.model
 *
 */

public interface RefundImageUploadService {
    @Multipart
    @POST
    Observable<BaseResponse<CertificateBean>> returnUploadImage(@Url String url, @Part MultipartBody.Part file , @PartMap Map<String, RequestBody> params);
}
