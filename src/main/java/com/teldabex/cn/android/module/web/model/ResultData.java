/*
 * Generic code, message and data envelope; the two factories build replies without data, with code
 * 1 for success and code 0 for failure.
 */
package com.teldabex.cn.android.module.web.model;

public class ResultData<T> {
    public int code;
    public String msg;
    public T data;

    /**
     * Neither factory sets data, so it stays null.
     */
    public static ResultData buildNoDataSuccess() {
        ResultData data = new ResultData();
        data.code = 1;
        data.msg="成功";
        return data;
    }

    public static ResultData buildNoDataFail() {
        ResultData data = new ResultData();
        data.code = 0;
        data.msg="失败";
        return data;
    }
}
