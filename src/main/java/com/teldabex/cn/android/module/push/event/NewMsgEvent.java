package com.teldabex.cn.android.module.push.event;

/**
 * Carries no fields; the type alone signals a new message.
 */
public class NewMsgEvent {
}
