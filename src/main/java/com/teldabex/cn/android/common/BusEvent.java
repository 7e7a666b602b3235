/*
 * Pairs an int type with any payload so that RxEventBus.postTyped can wrap values and observeTyped
 * can filter on both fields.
 */
package com.teldabex.cn.android.common;

/**
 * 事件总线消息
 */
public class BusEvent {
    private int type;
    private Object payload;

    public BusEvent() {
    }

    public BusEvent(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getPayload() {
        return payload;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }
}
