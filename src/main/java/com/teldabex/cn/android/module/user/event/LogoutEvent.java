package com.teldabex.cn.android.module.user.event;

/**
 * Posted on RxEventBus when the user has signed out; code "1" on success.
 */
public class LogoutEvent {
    private String code;
    private String msg;

    public LogoutEvent(String code, String msg) {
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
