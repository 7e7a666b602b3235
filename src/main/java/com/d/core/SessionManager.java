/*
 * Tracks the current session id and starts a new one when the app has been inactive for more than
 * sessionTimeout seconds, recording an "end" event for the old session and a "begin" event for the
 * new one. The session id, start time and last-active time are kept in SdkPreferences, and the id
 * is mirrored into AccountInfo2.
 */
package com.d.core;

import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class SessionManager {
    static int sessionTimeout = 30;
    static String sessionEventName = "session";
    public static String sessionId = "";

    public static void refreshSession(){
        sessionId = SdkPreferences.getSessionId();
        AccountInfo2.getInstance().setSessionId(sessionId);
        long lastActive = SdkPreferences.getLastActiveTime();
        if (lastActive > 0) {
            // sessionTimeout is in seconds: with 30, a gap of 31000 ms exceeds 30000 and starts a
            // new session.
            if (System.currentTimeMillis() - lastActive > sessionTimeout * 1000) {
                SessionManager.startNewSession();
            }
        } else SessionManager.startNewSession();
    }

    public static void updateLastActive(){
        SdkPreferences.setLastActiveTime(System.currentTimeMillis());
    }

    static void startNewSession() {
        long lastActive = SdkPreferences.getLastActiveTime();
        if (sessionId != null) {
            long d = lastActive - SdkPreferences.getSessionStartTime();
            // Sessions shorter than 500 ms are forced to -1000, which the division below turns
            // into a duration of -1.
            if(d < 500) d = -1000;

            Map data = new TreeMap();
            data.put("sessionId", SessionManager.sessionId);
            data.put("duration", (int) d / 1000);
            EventRecorder.record(sessionEventName, "end", data);
        }
        sessionId = UUID.randomUUID().toString();
        AccountInfo2.getInstance().setSessionId(sessionId);

        SdkPreferences.setSessionId(sessionId);

        long current = System.currentTimeMillis();
        SdkPreferences.setSessionStartTime(current);
        long interval = 0;
        if (0 < lastActive) interval = current - lastActive;

        Map data = new TreeMap();
        data.put("sessionId", SessionManager.sessionId);
        data.put("interval", (int) interval / 1000);

        EventRecorder.record(sessionEventName, "begin", data);
        EventRecorder.sendPending();
    }
}
