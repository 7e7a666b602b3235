package com.teldabex.cn.android.module.pay.model;

/**
 * Posted by WXPayEntryActivity with the WeChat pay response code: 0 paid, -1 error, -2 cancelled.
 */
public class WechatPayResultEvent {

    private int code;

    public WechatPayResultEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
