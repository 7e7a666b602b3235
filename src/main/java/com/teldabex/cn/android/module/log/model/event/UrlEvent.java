/*
 * Builds URL events with category 1 and no event name, the same as ClickEvent. Their query maps
 * therefore differ only in time and in the fields inside the property JSON.
 */
package com.teldabex.cn.android.module.log.model.event;

import com.teldabex.cn.android.module.log.model.eventproperty.UrlProperty;

public class UrlEvent extends BaseEvent<UrlProperty> {

    public static UrlEvent obtainEvent(final String position, final String url) {
        UrlEvent urlEvent = new UrlEvent();
        UrlProperty urlProperty = new UrlProperty();
        urlProperty.position = position;
        urlProperty.url = url;
        urlEvent.property = urlProperty;
        urlEvent.category = 1;
        return urlEvent;
    }
}
