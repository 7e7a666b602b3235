/*
 * Adds the id of the room to look up to BaseRequest's fields.
 */
package com.teldabex.cn.android.module.live.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

/**
 * 直播间信息请求
 */
public class LiveRoomInfoRequest extends BaseRequest {
    public String liveRoomId;
}
