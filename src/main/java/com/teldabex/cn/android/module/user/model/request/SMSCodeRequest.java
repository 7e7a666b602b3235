/*
 * BaseRequest subclass with two String fields, type and phone, no logic.
 */
package com.teldabex.cn.android.module.user.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

public class SMSCodeRequest extends BaseRequest{
    public String type;
    public String phone;
}
