/*
 * Adds only the fresh flag to the fields that BaseRequest already carries.
 */
package com.teldabex.cn.android.module.live.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

/**
 * 直播聊天token请求：fresh 为 "1" 时要求换新token
 */
public class ChatTokenRequest extends BaseRequest {
    public String fresh;
}
