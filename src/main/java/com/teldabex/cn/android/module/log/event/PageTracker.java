/*
 * Times page visits and reports enter and leave events, keeping all state in static fields.
 * enterPage records the page and a start time in seconds, and first leaves a different page that
 * is still open. leavePage reports the stay with startTime, endTime and stayTime, then marks the
 * tracker idle. sendEvent serializes the property map to JSON, attaches the recent event history,
 * fires a GET to LogUrl.REPORT_LOG and then records the event in recentEvents. For whitelisted
 * pages the page name and extras are stored on TeldaBexApplication and merged back into the leave
 * event.
 */
package com.teldabex.cn.android.module.log.event;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.common.DefaultSubscriber;
import com.teldabex.cn.android.module.common.gson.GsonProvider;
import com.teldabex.cn.android.module.log.RecentLogStack;
import com.teldabex.cn.android.module.log.model.LogService;
import com.teldabex.cn.android.module.log.model.LogUrl;
import com.teldabex.sdk.network.RetrofitManager;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc   : 页面`时长统计
 */
@NBSInstrumented
public class PageTracker {

    /**
     * leavePage does not clear it, so after leaving it still names the last page, and enter events
     * report that page as current_page.
     */
    private static String currentPage;
    private static String nextPage;
    private static String pageSource;

    private static String lastPage;
    private static Map<String, String> lastPageParams;

    private static PageStatus pageStatus;
    private static PageInfo pageInfo;

    private static final String CATEGORY_LEAVE = "0";
    private static final String CATEGORY_ENTER = "1";

    /**
     * "eventName|seconds" strings of the most recent events, capped at 20 by RecentLogStack.add
     * and sent as history.
     */
    private static RecentLogStack recentEvents = new RecentLogStack();
    /**
     * False while a page is being timed, from enterPage until its leavePage.
     */
    static boolean idle = true;
    private static long pageStartTime;

    /**
     * Pages whose state extras are kept on the application and merged into their leave events.
     */
    private static List<String> pageWhitelist = new ArrayList<>();

    private static String referrer;


    static {
        pageWhitelist.add("artc_det_page");
        pageWhitelist.add("cart_page");
        pageWhitelist.add("video_page");
        pageWhitelist.add("brand_cate_product_list_page");
        pageWhitelist.add("brand_page");
        pageWhitelist.add("brand_product_list");
        pageWhitelist.add("brand_other");
        pageWhitelist.add("order_detail_page");
        pageWhitelist.add("all_order_page");
        pageWhitelist.add("search_result_page");
        pageWhitelist.add("favorite_page");
        pageWhitelist.add("activity_page");
        pageWhitelist.add("main_page");
        pageWhitelist.add("live_page");
        pageWhitelist.add("discover_page");


    }

    /**
     * Reports an event with category 1 (enter).
     */
    public static void reportEnter(String eventName) {
        reportEnter(eventName, null);
    }

    public static void reportEnter(String eventName, Map<String, String> property) {
        sendEvent(CATEGORY_ENTER, eventName, property);
    }

    public static void enterPage(String pageName) {
        enterPage(pageName, null);
    }

    /**
     * Starts timing a page; leaves the previous page first if another one is still open.
     */
    public static void enterPage(String pageName, Map<String, String> param) {
        // Re-entering the page already being timed is ignored, so its start time is kept.
        if (!idle && TextUtils.equals(currentPage, pageName)) {
            return;
        }
        if (!idle && !TextUtils.isEmpty(currentPage)) {
            if (!currentPage.equals(pageName)) {
                leavePage(currentPage, null);
            }
        }
        // param is stored only for whitelisted pages; for other pages it is dropped.
        if (pageWhitelist.contains(pageName)) {
            TeldaBexApplication.getInstance().setCurrentPage(pageName);
            TeldaBexApplication.getInstance().clearExtras();
            if (param != null) {
                TeldaBexApplication.getInstance().addExtras(param);
            }
        }
        currentPage = pageName;
        pageStartTime = System.currentTimeMillis() / 1000;
        // Source, status, info and next page are reset on every entry, so their setters must be
        // called after enterPage for the values to stay.
        pageSource = null;
        idle = false;

        pageStatus = null;
        pageInfo = null;
        nextPage = null;

    }

    /**
     * Reports a leave event (category 0) with startTime, endTime and stayTime of the current page.
     */
    public static void leavePage(String pageName) {
        leavePage(pageName, null);
    }

    public static void leavePage(String pageName, Map<String, String> params) {
        // Only the page last entered can be left; other names are ignored.
        if (currentPage == null || !currentPage.equals(pageName)) {
            return;
        }
        long endTime = System.currentTimeMillis() / 1000;
        if (params == null) {
            params = new HashMap<>();
        }
        // A caller's map is changed in place. Example: start 1000 and end 1045 give stayTime 45.
        params.put("startTime", String.valueOf(pageStartTime));
        params.put("endTime", String.valueOf(endTime));
        params.put("stayTime", String.valueOf(endTime - pageStartTime));
        // 当前页面是白名单页面时需要加入当前页面的状态信息
        if (pageWhitelist.contains(currentPage)) {
            Map<String, String> pageMap = TeldaBexApplication.getInstance().getExtras();
            // Extras with the same key overwrite the timing entries just put.
            params.putAll(pageMap);
        }
        sendEvent(CATEGORY_LEAVE, pageName, params);
        lastPage = pageName;
        // lastPageParams keeps this same map, including timings and extras.
        lastPageParams = params;
        idle = true;
    }

    private static void sendEvent(String category, String eventName, Map<String, String> property) {
        if (property == null) {
            property = new HashMap<>();
        }
        // 进入页面才加入当前页面参数
        if (CATEGORY_ENTER.equals(category)) {
            // The key also lands in the caller's map, since that map is changed in place.
            property.put("current_page", currentPage);
        }
        Gson gson = GsonProvider.getGson();
        // Any non-null Gson passes instanceof, so the NBSGsonInstrumentation path is used.
        String strProperty = !(gson instanceof Gson) ? gson.toJson(property)
                : NBSGsonInstrumentation.toJson(gson, property);
        String strCategory = category;
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        // recent events without the surrounding brackets of the list's toString()
        String strHistory = recentEvents.size() > 0 && recentEvents.toString().length() > 2 ?
                recentEvents.toString().substring(1, recentEvents.toString().length() - 1) : "";

        // Example for history: entries a|100 and b|105 print as "[a|100, b|105]" and are sent as
        // "a|100, b|105"; an empty stack sends "".
        Map<String, String> reqMap = new HashMap<>();
        reqMap.put("category", strCategory);
        reqMap.put("eventName", eventName);
        reqMap.put("property", strProperty);
        reqMap.put("time", timeStamp);
        reqMap.put("history", strHistory);
        Log.i("statistics", "req:reqMap" + reqMap.toString());
        // The call is not awaited, and its results go to a DefaultSubscriber.
        RetrofitManager.create2(LogService.class).log(LogUrl.REPORT_LOG, reqMap)
                .subscribe(new DefaultSubscriber());
        // The entry is added after the request is built, so an event appears in the history of
        // later requests, not its own.
        recentEvents.add(eventName + "|" + timeStamp);
    }


    public static String getCurrentPage() {
        return currentPage;
    }

    public static String getPageSource() {
        return pageSource;
    }

    public static void setPageSource(String source) {
        pageSource = source;
    }

    public static String getLastPage() {
        return lastPage;
    }

    public static Map<String, String> getLastPageParams() {
        return lastPageParams;
    }

    public static PageStatus getPageStatus() {
        return pageStatus;
    }

    public static void setPageStatus(PageStatus pageStatus) {
        PageTracker.pageStatus = pageStatus;
    }

    public static PageInfo getPageInfo() {
        return pageInfo;
    }

    public static void setPageInfo(PageInfo pageInfo) {
        PageTracker.pageInfo = pageInfo;
    }

    public static void setNextPage(String nextPage) {
        PageTracker.nextPage = nextPage;
    }

    public static String getNextPage() {
        return nextPage;
    }

    public static String getReferrer() {
        return referrer;
    }

    public static void setReferrer(String referrer) {
        PageTracker.referrer = referrer;
    }

    /**
     * Plain holder stored through setPageStatus and cleared on each enterPage.
     */
    public static class PageStatus {
        public String page;
        public boolean returning;
    }

    /**
     * Plain holder for a page's name and url, also cleared on each enterPage.
     */
    public static class PageInfo {
        public String name;
        public String url;
    }

}
