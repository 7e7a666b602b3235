package com.teldabex.cn.android.module.push.event;

/**
 * Posted when the new-message badge changes: code "1" shows it, "2" hides it.
 */
public class NewMsgEvent {
    private String code;

    public NewMsgEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
