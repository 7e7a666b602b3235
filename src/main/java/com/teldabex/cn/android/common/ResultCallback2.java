package com.teldabex.cn.android.common;

/**
 * 回调接口,对网络回调的基础封装
 *
 */
public interface ResultCallback2<T> {

    void onFinish();

    /**
     * Receives the parsed response when the call succeeds.
     */
    void onSuccess(T response);

    /**
     * 错误处理回调
     *
     * @param code        错误代码
     * @param description 错误描述
     */
    void onFailure(String code, String description);


}
