/*
 * Wraps a server BaseResponse in an exception: the superclass message is built from its code and
 * msg, while getMessage and getErrorCode read the stored response directly.
 */
package com.teldabex.cn.android.exception;

import android.text.TextUtils;

import com.teldabex.cn.android.base.model.BaseException;
import com.teldabex.cn.android.base.model.BaseResponse;

public class HttpResponseException extends BaseException {
    private BaseResponse baseResponse;

    public HttpResponseException(BaseResponse baseResponse) {
        // An empty or null msg gives a fixed fallback text; otherwise code "500" and msg "fail"
        // give "500 : fail".
        super(TextUtils.isEmpty(baseResponse.msg) ? "HttpResponseException no server msg" : baseResponse.code + " : " + baseResponse.msg);
        this.baseResponse = baseResponse;
    }

    public BaseResponse getBaseResponse() {
        return baseResponse;
    }

    @Override
    public String getMessage() {
        // This returns only msg, not the combined text passed to super.
        return baseResponse.msg;
    }

    public String getErrorCode() {
        return baseResponse.code;
    }
}
