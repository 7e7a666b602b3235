/*
 * Receives the top-comment payload, or an error code and message, from TopCommentPresenter.
 */
package com.teldabex.cn.android.module.contentcomment.model;

public interface IGetCommentList {
    void onGetCommentList(ContentCommentResponse response);

    void onError(String errorCode, String errorMsg);
}
