/*
 * Callback for one asynchronous result: the data on success, or an error code and message.
 */
package com.teldabex.cn.android.module.common.list;

public interface ResultCallback<T> {
    void onSuccess(T data);
    void onFailed(String code, String error);
}
