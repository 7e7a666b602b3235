/*
 * Response envelope with a code, a message and one T value.
 */
package com.teldabex.cn.android.base.model;

public class BaseResponse<T> {
    public String code;
    public String msg;
    public T data;
}
