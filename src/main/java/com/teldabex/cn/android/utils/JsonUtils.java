/*
 * Wraps org.json parsing so that empty, malformed or wrongly typed text yields null instead of an
 * exception. It also joins the values of a numerically keyed object in key order. parseObject and
 * parseArray both pass the text to parseValue and keep the result only if it has the type they
 * expect.
 */
package com.teldabex.cn.android.utils;

import android.os.Build;
import android.text.TextUtils;

import com.teldabex.sdk.log2.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonUtils {
    
    /**
     * Every key must be an integer string, or Integer.parseInt throws. Example: {"2":"b","1":"a"}
     * sorts to orders 1 and 2 and returns "a,b". A null or empty object returns "".
     */
    public static String joinValuesByKey(JSONObject json) {
        ArrayList<JsonSortEntry> arrayList = new ArrayList<JsonSortEntry>();
        StringBuilder builder = new StringBuilder("");
        if (json != null) {
            Iterator<String> it = json.keys();
            while (it.hasNext()) {
                String key = it.next();
                JsonSortEntry entry = new JsonSortEntry();
                entry.value = json.optString(key, "");
                entry.order = Integer.parseInt(key);
                arrayList.add(entry);
            }
            
            Collections.sort(arrayList, new Comparator<JsonSortEntry>() {
                public int compare(JsonSortEntry o1, JsonSortEntry o2) {
                    return o1.order - o2.order; 
                }
            });
            
            if (!arrayList.isEmpty()) {
                for (JsonSortEntry entry : arrayList) {
                    builder.append(entry.value).append(",");
                }
            }
            
            if (builder.length() > 0) {
                // Drops the comma appended after the last value.
                return builder.substring(0, builder.length() - 1);
            }
        }
        return "";
    }
    
    private static class JsonSortEntry {
        public String value;
        public int order;
    }
    
    public static JSONObject parseJSONObject(String text) {
        return parseObject(text);
    }

    /**
     * 将json转成JSONObject对象
     */
	public static JSONObject parseObject(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }

        // Strips a leading byte order mark only on releases before ICE_CREAM_SANDWICH.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH && text.startsWith("\uFEFF")) {
            text = text.substring(1);
        }
        
        Object obj;
        try {
            obj = parseValue(text);
            if (obj instanceof JSONObject) {
                return (JSONObject) obj;
            } else {
                // obj is never null here, because parseValue falls back to the text itself. A JSON
                // array or a plain string lands in this branch.
                Logger.debug("json parse error " + obj.getClass().getName() + text);
                return null;
            }
        } catch (JSONException e) {
            Logger.error("json parse error " + text, e);
            return null;
        }
    }
    
    /**
     * 将json数组转成JsonArray对象
     */
    public static JSONArray parseArray(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        } else {
            Object obj;
            try {
                obj = parseValue(text);
                if (obj instanceof JSONArray) {
                    return (JSONArray) obj;
                } else {
                    return null;
                }
            } catch (JSONException e) {
                return null;
            }
        }
    }
    
    
    private static Object parseValue(String json) throws JSONException {
        json = json.trim();
        Object fallback = json;
        Object value = null;

        // nextValue reads only the first value, so any text after a complete object is ignored.
        JSONTokener tokener = new JSONTokener(json);
        try {
            value = tokener.nextValue();
        } catch (JSONException e) {
            // falls back to the trimmed text
        }
        
        // Returns the trimmed String when parsing fails, while a scalar such as 42 comes back as
        // its parsed value. Either way, the callers' type checks reject it and they return null.
        return value != null ? value : fallback;
    }
}
