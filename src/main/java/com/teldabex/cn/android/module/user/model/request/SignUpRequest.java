/*
 * BaseRequest subclass of seven String fields; confirm_password is snake_case among camelCase
 * names, and no field is validated here.
 */
package com.teldabex.cn.android.module.user.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

public class SignUpRequest extends BaseRequest{
    public String type;
    public String source;
    public String userName;
    public String authCode;
    public String password;
    public String confirm_password;
    public String invite;
}
