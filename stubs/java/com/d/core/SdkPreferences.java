package com.d.core;

/**
 * Stand-in for the analytics SDK's stored settings: session id and times and the first-launch
 * mark, kept in memory for the process.
 */
public class SdkPreferences {
    private static String sessionId = "";
    private static long lastActiveTime;
    private static long sessionStartTime;
    private static boolean launched;

    public static String getSessionId() {
        return sessionId;
    }

    public static void setSessionId(String id) {
        sessionId = id;
    }

    public static long getLastActiveTime() {
        return lastActiveTime;
    }

    public static void setLastActiveTime(long time) {
        lastActiveTime = time;
    }

    public static long getSessionStartTime() {
        return sessionStartTime;
    }

    public static void setSessionStartTime(long time) {
        sessionStartTime = time;
    }

    public static boolean hasLaunchedBefore() {
        return launched;
    }

    public static void markLaunched() {
        launched = true;
    }
}
