/*
 * Holds one logging event and flattens it into string request parameters. time is stamped in whole
 * seconds when the object is created, not when toQueryMap runs. toQueryMap always puts category
 * and time, adds eventName only when it is non-empty, and adds the property map as JSON from the
 * shared Gson only when that text is non-empty.
 */
package com.teldabex.cn.android.module.log.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.teldabex.cn.android.module.common.gson.GsonProvider;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.util.HashMap;
import java.util.Map;

public class PageEvent {

    public int category;
    public String eventName;
    public Map<String, String> property;
    public String time = String.valueOf(System.currentTimeMillis() / 1000);

    public Map<String, String> toQueryMap() {
        Map<String, String> map = new HashMap<>();
        map.put("category", String.valueOf(category));
        if (!TextUtils.isEmpty(eventName)) {
            map.put("eventName", eventName);
        }
        map.put("time", time);
        Gson gson = GsonProvider.getGson();
        String propertyStr;
        if (gson instanceof Gson) {
            // Gson writes a null map as the text "null", which is not empty, so a property entry
            // is still sent.
            propertyStr = NBSGsonInstrumentation.toJson(gson, property);
        } else {
            propertyStr = gson.toJson(property);
        }
        if (!TextUtils.isEmpty(propertyStr)) {
            map.put("property", propertyStr);
        }
        return map;
    }

}
