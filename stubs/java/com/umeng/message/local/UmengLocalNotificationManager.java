package com.umeng.message.local;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Umeng push SDK's local notification manager: keeps the scheduled local
 * notifications (none are scheduled by the app) and deletes them all on request.
 */
public class UmengLocalNotificationManager {

    private static UmengLocalNotificationManager instance;

    private final List<Object> scheduled = new ArrayList<>();

    public static synchronized UmengLocalNotificationManager getInstance(Context context) {
        if (instance == null) {
            instance = new UmengLocalNotificationManager();
        }
        return instance;
    }

    public synchronized void deleteAllLocalNotifications() {
        scheduled.clear();
    }
}
