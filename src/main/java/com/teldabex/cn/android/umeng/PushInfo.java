/*
 * Holds one stored push message: its id, a time text, a title and body, an action type with its
 * data that decide where a tap leads, and a read flag. It has only getters and setters with no
 * checks, so string fields may be null.
 */
package com.teldabex.cn.android.umeng;

/**
 * 推送消息, one row of the pushmsg table
 */
public class PushInfo {
    private long id;
    /**
     * The time is kept as text exactly as stored, not as a parsed date.
     */
    private String timeStr;
    //跳转类型
    private String pushAction;
    //跳转数据
    private String pushData;
    private String title;
    private String message;
    //是否已读
    private boolean isScan;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public String getPushAction() {
        return pushAction;
    }

    public void setPushAction(String pushAction) {
        this.pushAction = pushAction;
    }

    public String getPushData() {
        return pushData;
    }

    public void setPushData(String pushData) {
        this.pushData = pushData;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isScan() {
        return isScan;
    }

    /**
     * The setter is named setIsScan while the getter is isScan.
     */
    public void setIsScan(boolean isScan) {
        this.isScan = isScan;
    }
}
