/*
 * Callback for the related video request; RelatedVideoPresenter calls onError both on failure and
 * from onFinish.
 */
package com.teldabex.cn.android.module.product.model;

import com.teldabex.cn.android.module.video.model.bean.VideoInfo;

import java.util.List;

/**
 * 视频请求
 */

public interface IGetRelatedVideoList {

    void onGetVideo(List<VideoInfo> videos);

    void onError();
}
