/*
 * Like outcome; onLikeSuccess receives the isLike value that was sent.
 */
package com.teldabex.cn.android.module.contentcomment.model;

public interface IGetLikeCallBack {
    void onLikeSuccess(int isLike);

    void onLikeError(String errorCode, String errorMsg);
}
