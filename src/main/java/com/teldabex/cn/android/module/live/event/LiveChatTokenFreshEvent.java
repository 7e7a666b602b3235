/*
 * Has no fields, so only its type tells it apart from other events.
 */
package com.teldabex.cn.android.module.live.event;

public class LiveChatTokenFreshEvent {
}
