/*
 * Screen contract for the video detail presenter: the loading callbacks from LoadingView plus one
 * call delivering the fetched detail.
 */
package com.teldabex.cn.android.module.video.presenter;

import com.teldabex.cn.android.module.common.list.LoadingView;
import com.teldabex.cn.android.module.video.model.bean.VideoDetailBean;

public interface VideoDetailView extends LoadingView {
    /**
     * 展示视频详情页面
     *
     * @param videoDetail 视频详情
     */
    void showVideoDetail(VideoDetailBean videoDetail);
}
