package com.umeng.a;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * Stand-in for the minified name of the Umeng analytics agent (MobclickAgent in the unminified
 * SDK): start with a configuration, debug switch, page starts and ends and events. Each call hands
 * on to the MobclickAgent stand-in.
 */
public class c_2 {

    /** Start with configuration (app key and channel). */
    public static void a(b_2 config) {
    }

    /** Debug mode. */
    public static void e(boolean debugMode) {
        MobclickAgent.setDebugMode(debugMode);
    }

    /** Page start. */
    public static void a(String page) {
        MobclickAgent.onPageStart(page);
    }

    /** Page end. */
    public static void b(String page) {
        MobclickAgent.onPageEnd(page);
    }

    /** Activity resumed. */
    public static void b(Context context) {
        MobclickAgent.onResume(context);
    }

    /** Activity paused. */
    public static void a(Context context) {
        MobclickAgent.onPause(context);
    }

    /** Event. */
    public static void c(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    /** Event with attributes. */
    public static void a(Context context, String eventId, Map<String, String> map) {
        MobclickAgent.onEvent(context, eventId, map);
    }

    /** The analytics configuration: context, app key and channel. */
    public static class b_2 {
        public final Context context;
        public final String appKey;
        public final String channel;

        public b_2(Context context, String appKey, String channel) {
            this.context = context;
            this.appKey = appKey;
            this.channel = channel;
        }
    }
}
