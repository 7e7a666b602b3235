/*
 * BaseRequest subclass of five public String fields, all null until assigned.
 */
package com.teldabex.cn.android.module.user.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

public class FastLoginRequest extends BaseRequest{
    public String source;
    public String type;
    public String phone;
    public String authCode;
    public String invite;
}
