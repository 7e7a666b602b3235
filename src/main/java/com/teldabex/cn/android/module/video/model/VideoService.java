package com.teldabex.cn.android.module.video.model;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.module.video.model.bean.VideoDetailBean;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 视频API接口
 */
public interface VideoService {
    /**
     * 获取视频详情
     */
    @GET
    Observable<BaseResponse<VideoDetailBean>> getVideoDetail(@Url String url, @QueryMap Map<String, String> retrofitParams);

}
