package com.teldabex.cn.android.model;

/**
 * config 의 업데이트 안내 (최신 버전, 메시지)
 */
public class UpdateInfo {
    private String version;
    private String message;

    public String getVersion() {
        return version;
    }

    public String getMessage() {
        return message;
    }
}
