/*
 * Holds a notice's id, title, message, url and html flag; the flag is read through isHeml.
 */
package com.teldabex.cn.android.model;

/**
 * config 의 공지: html 이면 url 을 웹으로 띄운다
 */
public class ServiceNotice {
    private String noticeId;
    private String title;
    private String message;
    private String url;
    /**
     * False unless the data sets it.
     */
    private boolean isHtml;

    public String getNoticeId() {
        return noticeId;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }

    public boolean isHeml() {
        return isHtml;
    }
}
