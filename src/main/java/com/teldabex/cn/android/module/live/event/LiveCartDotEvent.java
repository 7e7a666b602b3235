/*
 * Event object that carries a page index, built through a static factory that sets pageIndex.
 */
package com.teldabex.cn.android.module.live.event;

public class LiveCartDotEvent {
    public int pageIndex;

    public static LiveCartDotEvent obtainEvent(int pageIndex) {
        LiveCartDotEvent event = new LiveCartDotEvent();
        event.pageIndex = pageIndex;
        return event;
    }
}
