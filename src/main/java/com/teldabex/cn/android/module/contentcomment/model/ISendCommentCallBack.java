/*
 * Send outcome; a server-side rejection arrives as error code "0".
 */
package com.teldabex.cn.android.module.contentcomment.model;

public interface ISendCommentCallBack {
    void onSendSuccess();

    void onSendError(String errorCode, String errorMsg);
}
