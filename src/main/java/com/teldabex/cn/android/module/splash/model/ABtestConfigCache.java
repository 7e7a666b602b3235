/*
 * Process-wide map of per-page A/B test settings, read by page name with empty-string fallbacks.
 */
package com.teldabex.cn.android.module.splash.model;

import android.text.TextUtils;

import java.util.Map;

public class ABtestConfigCache {
    public static Map<String,String> abtestConfigCache;

    /**
     * Returns "" when no map is loaded, when the name is null or empty, or when the page has no
     * entry.
     */
    public static String getABConfigByPage(String pageName){
        if(abtestConfigCache == null){
            return "";
        }
        if(TextUtils.isEmpty(pageName)){
            return "";
        }
        if(abtestConfigCache.containsKey(pageName)){
            return abtestConfigCache.get(pageName);
        }else {
            return "";
        }
    }
}
