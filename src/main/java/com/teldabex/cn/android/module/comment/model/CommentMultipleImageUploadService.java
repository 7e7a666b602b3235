/*
 * Declares a Retrofit endpoint that posts several comment pictures in one multipart request to a
 * caller-given URL. Every entry of both part maps becomes a part named by its key, and the reply
 * holds a ThumbList of thumbnails.
 */
package com.teldabex.cn.android.module.comment.model;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.module.comment.model.response.ThumbList;
import com.teldabex.cn.android.module.comment.model.response.ThumbListBean;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

import rx.Observable;

public interface CommentMultipleImageUploadService {
    @Multipart
    @POST
    public Observable<BaseResponse<ThumbList<ThumbListBean>>> commentMultipleUploadImage(@Url String url, @PartMap
            Map<String, RequestBody> Params, @PartMap Map<String, RequestBody> fileMap);
}
