package com.umeng.message.local;

import android.content.Context;

/**
 * Stand-in for the minified name of the Umeng local notification manager: a(context) gives the
 * manager, b() deletes all local notifications. Hands on to UmengLocalNotificationManager.
 */
public class d {

    private final Context context;

    private d(Context context) {
        this.context = context;
    }

    public static d a(Context context) {
        return new d(context);
    }

    public void b() {
        UmengLocalNotificationManager.getInstance(context).deleteAllLocalNotifications();
    }
}
