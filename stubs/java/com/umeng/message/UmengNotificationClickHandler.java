package com.umeng.message;

import android.content.Context;

import com.umeng.message.a.a_2;

/**
 * Stand-in for the Umeng push SDK's notification-click handler: a click on a push notification is
 * handed to handleMessage, which passes it on to the custom action.
 */
public class UmengNotificationClickHandler {

    public void handleMessage(Context context, a_2 msg) {
        dealWithCustomAction(context, msg);
    }

    public void dealWithCustomAction(Context context, a_2 msg) {
    }
}
