/*
 * Single-field holder for the chat token string returned by LiveService.getLiveChatToken.
 */
package com.teldabex.cn.android.module.live.model.bean;

public class LiveChatToken {
    public String chatToken;
}
