/*
 * Holds a system code with its title and message. The int constructor sets only code, leaving
 * title and message null.
 */
package com.teldabex.cn.android.model;

/**
 * 응답의 "system" 정보: code 9999 는 서비스 점검(종료) 안내
 */
public class SystemInfo {
    private int code;
    private String title;
    private String message;

    public SystemInfo() {
    }

    public SystemInfo(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
