package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for a Google Analytics tracker: keeps the screen name and adds it to each hit; hits go
 * nowhere.
 */
public class Tracker {

    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> params = new HashMap<>(hit);
        params.put("&tid", trackingId);
        if (screenName != null) {
            params.put("&cd", screenName);
        }
    }
}
