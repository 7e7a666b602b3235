/*
 * Event record whose constructor stamps the creation time in Unix seconds and whose toMap flattens
 * the fields into string request parameters, with property serialized as JSON.
 */
package com.teldabex.cn.android.module.log.event;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.teldabex.cn.android.module.common.gson.GsonProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * desc   : 事件对象
 */
@NBSInstrumented
public class EventRecord {
    /**
     * 0离开，1进入
     */
    public int category;
    public String eventName;
    public String time;
    public Map<String, String> property;

    public EventRecord() {
        // Example: 1234567890999 ms becomes "1234567890".
        time = String.valueOf(System.currentTimeMillis() / 1000);
    }

    public Map<String, String> toMap() {
        Map<String, String> reqParam = new HashMap<>();
        reqParam.put("category", String.valueOf(category));
        // eventName is omitted when null or empty, while category and time are always sent.
        if (!TextUtils.isEmpty(eventName)) {
            reqParam.put("eventName", eventName);
        }
        reqParam.put("time", time);

        Gson gson = GsonProvider.getGson();
        Map<String, String> propertyTemp = property;
        String strProperty;
        // instanceof Gson holds for any non-null instance, so serialization goes through
        // NBSGsonInstrumentation.
        if (!(gson instanceof Gson)) {
            strProperty = gson.toJson(propertyTemp);
        } else {
            strProperty = NBSGsonInstrumentation.toJson(gson, propertyTemp);
        }
        // property is added only when the JSON text is non-empty.
        if (!TextUtils.isEmpty(strProperty)) {
            reqParam.put("property", strProperty);
        }
        return reqParam;
    }
}
