/*
 * Serializable BaseRequest subclass of nine public String fields; third_platform alone is
 * snake_case, so names must be kept exactly as written.
 */
package com.teldabex.cn.android.module.user.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

import java.io.Serializable;

public class BindingRequest extends BaseRequest implements Serializable {
    public String source;
    public String type;
    public String userName;
    public String authCode;
    public String accessToken;
    public String openId;
    public String headImgUrl;
    public String nickName;
    public String third_platform;
}
