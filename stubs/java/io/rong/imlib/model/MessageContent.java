package io.rong.imlib.model;

import android.os.Parcelable;

/**
 * Stand-in for the RongIM SDK's message content base class: a content encodes itself to bytes
 * (encode) and a class registered with RongIMClient decodes from them (its byte[] constructor).
 */
public abstract class MessageContent implements Parcelable {

    private UserInfo userInfo;

    protected MessageContent() {
    }

    public MessageContent(byte[] data) {
    }

    public abstract byte[] encode();

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
