/*
 * Serializable model of one tracking event, holding its text and a time kept as the server's
 * string.
 */
package com.teldabex.cn.android.module.order.model.response;

import java.io.Serializable;

/**
 * One step of tracker/info: what happened (context) and when.
 */
public class TrackInfo implements Serializable {

    private String context;
    /**
     * Never parsed into a date, so both format and ordering come from the reply as sent.
     */
    private String time;

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }


}
