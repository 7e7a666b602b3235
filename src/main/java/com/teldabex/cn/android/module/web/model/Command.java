package com.teldabex.cn.android.module.web.model;

/**
 * 命令
 */

public class Command {
    /**
     * Each plugin matches action against its own constants and parses data as JSON text.
     */
    public String domain;//域
    public String action;//动作
    public String data;//数据
}
