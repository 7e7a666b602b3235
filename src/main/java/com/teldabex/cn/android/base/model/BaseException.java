package com.teldabex.cn.android.base.model;

/**
 * 应用自身错误的基类 (业务错误码、登录失效等), 可作为 Throwable 传给订阅者
 */
public class BaseException extends RuntimeException {

    public BaseException(String message) {
        super(message);
    }
}
