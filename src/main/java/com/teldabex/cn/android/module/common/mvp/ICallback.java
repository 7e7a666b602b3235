/*
 * Reports one result: the response on success, or a code and message.
 */
package com.teldabex.cn.android.module.common.mvp;

/**
 * function:callback
 */

public interface ICallback<T> {

  void onSuccess(T response);

  void onFailed(String code, String msg);


}
