package com.d.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the analytics SDK's event recorder: events wait in a list until sendPending, which
 * drops them (there is no analytics server).
 */
public class EventRecorder {
    private static Context context;
    private static final List<Object[]> pending = new ArrayList<Object[]>();

    public static boolean isInitialized() {
        return context != null;
    }

    public static void setup(Context ctx) {
        context = ctx;
    }

    public static synchronized void record(String category, String name, Map data) {
        pending.add(new Object[]{category, name, data});
    }

    public static synchronized void sendPending() {
        pending.clear();
    }
}
