package com.teldabex.cn.android.bean;

/**
 * A file saved from the net: path is the address it came from, savePath where it is now.
 */
public class SaveFileBean {
    public String path;
    public String savePath;

    public SaveFileBean(String path, String savePath) {
        this.path = path;
        this.savePath = savePath;
    }
}
