/*
 * Declares a Retrofit endpoint that posts one comment picture as a prebuilt MultipartBody.Part to
 * a caller-given URL, with extra parts from partMap. The reply wraps one ThumbListBean holding
 * both thumbnail URLs.
 */
package com.teldabex.cn.android.module.comment.model;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.module.comment.model.response.ThumbListBean;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

import rx.Observable;

public interface CommentSingleImageUploadService {
    @Multipart
    @POST
    public Observable<BaseResponse<ThumbListBean>> commentSingleUploadImage(@Url String url, @Part MultipartBody.Part file, @PartMap Map<String, RequestBody> partMap);
}
