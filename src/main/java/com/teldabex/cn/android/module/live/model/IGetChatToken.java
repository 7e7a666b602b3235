/*
 * Callback interface that receives a chat token string through its single method.
 */
package com.teldabex.cn.android.module.live.model;

public interface IGetChatToken {
    void onGetChatToken(String chatToken);
}
