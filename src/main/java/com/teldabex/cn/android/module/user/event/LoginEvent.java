package com.teldabex.cn.android.module.user.event;

/**
 * Posted on RxEventBus when a login ends: code "1" signed in, "0" failed (msg says why), "2"
 * cancelled. msg may also tell how, e.g. "isSignUp".
 */
public class LoginEvent {
    private String code;
    private String msg;

    public LoginEvent(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
