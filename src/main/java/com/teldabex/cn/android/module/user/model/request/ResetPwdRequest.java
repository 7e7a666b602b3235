/*
 * BaseRequest subclass of four String fields; nothing here checks that password and
 * confirm_password match.
 */
package com.teldabex.cn.android.module.user.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

public class ResetPwdRequest extends BaseRequest {
    public String mobile;
    public String authCode;
    public String password;
    public String confirm_password;
}
