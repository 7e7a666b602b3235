/*
 * Holds one analytics event (a typed property object, a name, a numeric category and a creation
 * time) and flattens it into a string map for sending as query parameters. Subclasses set the
 * fields through their static factories.
 */
package com.teldabex.cn.android.module.log.model.event;

import android.text.TextUtils;

import com.teldabex.cn.android.module.common.gson.GsonProvider;

import java.util.HashMap;
import java.util.Map;

public class BaseEvent<T> {
    public T property;
    public String eventName;
    public int category;
    public String time;

    public BaseEvent() {
        // Stored as whole seconds since the epoch in text form, set once when the event is built.
        // For example, 1700000000123 ms becomes "1700000000".
        time = System.currentTimeMillis() / 1000 + "";
    }

    public Map<String, String> toQueryMap() {
        Map<String, String> map = new HashMap<>();
        map.put("category", String.valueOf(category));
        // category and time are always present, but eventName and the property JSON are added only
        // when they are non-empty.
        if (!TextUtils.isEmpty(eventName)) {
            map.put("eventName", eventName);
        }
        map.put("time", time);
        String propertyInfo = GsonProvider.getGson().toJson(property);
        if (!TextUtils.isEmpty(propertyInfo)) {
            map.put("property", propertyInfo);
        }
        return map;
    }

}
