/*
 * Builds a URL by appending a map's entries after '?' as key=value pairs joined by '&' in the
 * map's iteration order, inserting keys and values as given.
 */
package com.teldabex.cn.android.utils;

import android.text.TextUtils;

import java.util.Map;

public class UrlUtils {

    public static String appendQueryParams(String baseUrl, Map<String, String> params){
        String newUrl = "";
        if(TextUtils.isEmpty(baseUrl)){
            return newUrl;
        }
        // Null or empty params return baseUrl unchanged, with no bare '?'.
        if(params == null || params.size() == 0) {
            return baseUrl;
        }
        newUrl+=baseUrl+"?";
        int index = 0;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            index++;
            String key = entry.getKey();
            String val = entry.getValue();
            // For base "/p" and {a=1, b=2}, the result is "/p?a=1&b=2".
            if(index == 1){
                newUrl+=key+"="+val;
            }else {
                newUrl+="&"+key+"="+val;
            }
        }
        return newUrl;
    }
}
