/*
 * Serializable BaseRequest subclass of five String fields; access_token and third_platform are
 * snake_case, the rest camelCase, so keep names exact.
 */
package com.teldabex.cn.android.module.user.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

import java.io.Serializable;

public class IfBindingRequest extends BaseRequest implements Serializable {
    public String access_token;
    public String openId;
    public String headImgUrl;
    public String nickName;
    public String third_platform;
}
