/*
 * Chat list entry tagged with one of four type constants. Each static factory sets the type and
 * only the fields that type uses. Normal messages carry a user name and text, join messages carry
 * only a user name, and admin and welcome messages carry only text.
 */
package com.teldabex.cn.android.module.live.model.bean;

public class LiveChatMessage {
    public static final int MSG_TYPE_NORMAL = 0;

    public static final int MSG_TYPE_JOIN = 1;

    public static final int MSG_TYPE_ADMIN = 2;

    public static final int MSG_TYPE_WELCOME = 3;

    /**
     * Holds one of the MSG_TYPE constants; a new instance made without a factory defaults to 0,
     * which is MSG_TYPE_NORMAL.
     */
    public int type;

    public String userName;

    public String message;

    public static LiveChatMessage obtainNormalMessage(String userName, String message) {
        LiveChatMessage liveChatMessage = new LiveChatMessage();
        liveChatMessage.type = MSG_TYPE_NORMAL;
        liveChatMessage.userName = userName;
        liveChatMessage.message = message;
        return liveChatMessage;
    }

    /**
     * message stays null for join entries.
     */
    public static LiveChatMessage obtainJoinMessage(String userName) {
        LiveChatMessage liveChatMessage = new LiveChatMessage();
        liveChatMessage.type = MSG_TYPE_JOIN;
        liveChatMessage.userName = userName;
        return liveChatMessage;
    }

    public static LiveChatMessage obtainAdminMessage(String message) {
        LiveChatMessage liveChatMessage = new LiveChatMessage();
        liveChatMessage.type = MSG_TYPE_ADMIN;
        liveChatMessage.message = message;
        return liveChatMessage;
    }

    public static LiveChatMessage obtainWelcomeMessage(String message) {
        LiveChatMessage liveChatMessage = new LiveChatMessage();
        liveChatMessage.type = MSG_TYPE_WELCOME;
        liveChatMessage.message = message;
        return liveChatMessage;
    }

}
