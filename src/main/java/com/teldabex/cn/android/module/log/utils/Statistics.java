/*
 * Reports page views and custom events to the report server. Page timing lives in static fields:
 * onPageStart records the page name and a start time in seconds and clears the extra key, and a
 * matching onPageEnd sends a page record with startTime and endTime added to its properties.
 * onEvent sends at once, with no timing. Both paths go through sendLog, which turns the properties
 * into JSON, stamps the send time and posts the map without waiting for a result.
 */
package com.teldabex.cn.android.module.log.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.teldabex.cn.android.common.DefaultSubscriber;
import com.teldabex.cn.android.common.ServerAddress;
import com.teldabex.cn.android.module.common.gson.GsonProvider;
import com.teldabex.cn.android.module.log.model.LogService;
import com.teldabex.sdk.RetrofitApi;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.util.HashMap;
import java.util.Map;

public class Statistics {


    /**
     * These codes go out as the "category" parameter: "0" for a page timing record, "1" for a
     * custom event.
     */
    private static final String CATEGORY_PAGE = "0";
    private static final String CATEGORY_EVENT = "1";
    private static long startTime;
    private static String currentPageName;
    private static String currentPageExtraKey;

    public static void onEvent(String eventName, Map<String, String> property) {
        sendLog(CATEGORY_EVENT, eventName, property);
    }

    public static void onPageStart(String pageName) {
        currentPageName = pageName;
        startTime = System.currentTimeMillis() / 1000;
        setCurrentPageExtraKey(null);
    }

    public static String getCurrentPage() {
        return currentPageName;
    }

    public static String getCurrentPageExtraKey() {
        return currentPageExtraKey;
    }

    public static void setCurrentPageExtraKey(String currentPageExtraKey) {
        Statistics.currentPageExtraKey = currentPageExtraKey;
    }

    public static void onPageEnd(String pageName) {
        onPageEnd(pageName, null);
    }

    public static void onPageEnd(String pageName, Map<String, String> property) {
        // An end for a page other than the one last started, or with no start at all, is dropped,
        // so starts and ends must pair on the same name; e.g. start A, start B, end A sends
        // nothing.
        if (currentPageName == null || !currentPageName.equals(pageName)) {
            return;
        }
        // Both times are Unix seconds, so a page shown from 1000.9 s to 1002.1 s reports startTime
        // 1000 and endTime 1002.
        long endTime = System.currentTimeMillis() / 1000;
        if (property == null) {
            // A map passed in by the caller is changed in place and gains the startTime and
            // endTime keys.
            property = new HashMap<>();
        }
        property.put("startTime", String.valueOf(startTime));
        property.put("endTime", String.valueOf(endTime));
        sendLog(CATEGORY_PAGE, pageName, property);
    }

    private static void sendLog(final String category, final String eventName, final Map<String, String> property) {
        // With a null map the property parameter is sent as an empty string.
        String propertyStr = "";
        //判空
        if (property != null) {
            Gson gson = GsonProvider.getGson();
            if (gson instanceof Gson) {
                propertyStr = NBSGsonInstrumentation.toJson(gson, property);
            } else {
                propertyStr = gson.toJson(property);
            }
        }
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        Map<String, String> reqMap = new HashMap<>();
        reqMap.put("category", category);
        reqMap.put("eventName", eventName);
        reqMap.put("property", propertyStr);
        reqMap.put("time", time);
        Log.i("statistics", "req:reqMap" + reqMap.toString());
        // The Subscription is thrown away, so the request cannot be cancelled here and its outcome
        // is left to DefaultSubscriber.
        RetrofitApi.getRetrofit(ServerAddress.REPORT_ADDRESS, LogService.class).log(reqMap).subscribe(new DefaultSubscriber<>());
    }
}
