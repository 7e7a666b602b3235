package com.d.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the analytics SDK's attribute holder: a map of named values that an event or the
 * account carries.
 */
public class AttributeHolder {

    protected final Map<String, Object> attributes = new LinkedHashMap<String, Object>();

    public void put(String key, Object value) {
        attributes.put(key, value);
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }
}
