/*
 * Carries the version-check reply read-only: the status code, the text shown for an upgrade and
 * where to download it.
 */
package com.teldabex.cn.android.module.main.model.response;

/**
 * view/checkVersion 的结果：status 0 无更新，1 可选更新，2 强制更新
 */
public class CheckUpdate {

    private int status;
    private String upgrade_text;
    private String download_url;

    public int getStatus() {
        return status;
    }

    public String getUpgrade_text() {
        return upgrade_text;
    }

    public String getDownload_url() {
        return download_url;
    }
}
