package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's response base class: errCode 0 done, -1 error, -2 cancelled by the
 * user.
 */
public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;

    public abstract int getType();
}
