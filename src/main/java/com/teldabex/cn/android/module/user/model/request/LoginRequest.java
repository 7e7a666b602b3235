/*
 * BaseRequest subclass with userName and password String fields, no logic.
 */
package com.teldabex.cn.android.module.user.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

public class LoginRequest extends BaseRequest{
    public String userName;
    public String password;
}
