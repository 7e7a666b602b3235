/*
 * Builds click events with category 1, no event name, and a ClickProperty holding the given path,
 * which toQueryMap later turns into JSON.
 */
package com.teldabex.cn.android.module.log.model.event;

import com.teldabex.cn.android.module.log.model.eventproperty.ClickProperty;

public class ClickEvent extends BaseEvent<ClickProperty> {
    public static ClickEvent obtainEvent(final String path) {
        ClickEvent clickEvent = new ClickEvent();
        ClickProperty clickProperty = new ClickProperty();
        clickProperty.path = path;
        clickEvent.category = 1;
        clickEvent.property = clickProperty;
        return clickEvent;
    }
}
