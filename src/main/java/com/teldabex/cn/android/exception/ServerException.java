/*
 * Exception built from a server response envelope; keeps the response and reads message and code
 * from it.
 */
package com.teldabex.cn.android.exception;

import android.text.TextUtils;

import com.teldabex.cn.android.base.model.BaseException;
import com.teldabex.cn.android.base.model.BaseResponse;

public class ServerException extends BaseException {

    private BaseResponse response;

    public ServerException(BaseResponse response) {
        // Text is "code : msg", or a fixed fallback when msg is empty; a null response throws
        // NullPointerException.
        super(TextUtils.isEmpty(response.msg) ? "HttpResponseException no server msg" :
                response.code + " : " + response.msg);
        this.response = response;
    }

    public BaseResponse getResponse() {
        return response;
    }

    @Override
    public String getMessage() {
        // Returns the raw msg, not the constructor text, so it may be null or empty.
        return response.msg;
    }

    public String getCode() {
        return response.code;
    }

}
