/*
 * Request parameters naming the video whose detail should be fetched.
 */
package com.teldabex.cn.android.module.video.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

public class VideoDetailRequest extends BaseRequest {
    public String videoId;
}
