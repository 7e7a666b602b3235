/*
 * Outcome a plugin passes to ExecuteListener: the domain and action it handled, plus a data
 * string.
 */
package com.teldabex.cn.android.module.web.model;

/**
 * 命令执行结果
 */
public class ExecuteResult {
    public String action;//动作
    public String domain;//域
    public String data;//数据，由Native定义

    public ExecuteResult(String domain, String action, String data) {
        this.action = action;
        this.domain = domain;
        this.data = data;
    }
}
