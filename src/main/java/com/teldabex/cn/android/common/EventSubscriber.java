package com.teldabex.cn.android.common;

/**
 * A bus subscriber that receives each event as an Object in onSuccess.
 */
public class EventSubscriber extends DefaultSubscriber<Object> {
}
