/*
 * Endpoint addresses for the video API, each formed by appending a path to the shared
 * ApiUrls.apiAddress base.
 */
package com.teldabex.cn.android.module.video.model;

import com.teldabex.cn.android.common.ApiUrls;

public class VideoUrl {

    /**
     * 视频详情url
     */
    public static final String VIDEO_DETAIL = ApiUrls.apiAddress + "video/detail";

    /**
     * 商品相关视频列表页地址
     */
    public static final String PRODUCT_RELATED_VIDEO_LIST = ApiUrls.apiAddress + "video/relatedVideoList";

}
