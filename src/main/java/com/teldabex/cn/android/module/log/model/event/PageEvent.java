/*
 * Builds page-view events with category 0. The page's class path becomes the event name, and the
 * enter and leave times are stored unchanged as strings in a PageProperty.
 */
package com.teldabex.cn.android.module.log.model.event;

import com.teldabex.cn.android.module.log.model.eventproperty.PageProperty;

public class PageEvent extends BaseEvent<PageProperty> {

    public static PageEvent obtainEvent(final String startTime, final String endTime, String classPath) {
        PageEvent pageEvent = new PageEvent();
        PageProperty pageProperty = new PageProperty();
        pageEvent.eventName = classPath;
        pageEvent.category = 0;
        pageProperty.startTime = startTime;
        pageProperty.endTime = endTime;
        pageEvent.property = pageProperty;
        return pageEvent;
    }
}
