/*
 * Copies a string map into a new HashMap with every value run through ValueSanitizer, leaving the
 * keys and the input map unchanged.
 */
package com.teldabex.sdk.util;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MapUtils {

    /**
     * A null map throws NullPointerException at keySet; an empty map gives an empty result. Null
     * values are passed to sanitize as they are.
     */
    public static Map<String,String> sanitizeValues(Map<String,String> params) {
        HashMap<String,String> newMap = new HashMap<>();
        Set<String> keys = params.keySet();
        for (String key : keys) {
            String value = params.get(key);
            newMap.put(key, ValueSanitizer.sanitize(value));
        }
        return newMap;
    }
}
