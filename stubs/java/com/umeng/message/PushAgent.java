package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Umeng push SDK's PushAgent. There is no push service: enabling registers at
 * once with a device token made here, and aliases are kept in memory. A test delivers a push with
 * deliverForTest (the message handler the app set gets it) and clicks its notification with
 * clickForTest (the notification-click handler gets it).
 */
public class PushAgent {

    private static PushAgent instance;

    private final Context context;
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler clickHandler;
    private String registrationId;
    private final Map<String, String> aliases = new HashMap<>();

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void setDebugMode(boolean debugMode) {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    public void enable() {
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
        }
    }

    public String getRegistrationId() {
        return registrationId == null ? "" : registrationId;
    }

    public synchronized boolean addAlias(String alias, String type) {
        aliases.put(type, alias);
        return true;
    }

    public synchronized boolean removeAlias(String alias, String type) {
        if (alias != null && alias.equals(aliases.get(type))) {
            aliases.remove(type);
        }
        return true;
    }

    /** The alias of the given type, or null: for tests. */
    public static synchronized String aliasForTest(String type) {
        return instance == null ? null : instance.aliases.get(type);
    }

    /** A test's push: hands msg to the message handler the app set. False when none is set. */
    public static boolean deliverForTest(UMessage msg) {
        if (instance == null || instance.messageHandler == null) {
            return false;
        }
        instance.messageHandler.handleMessage(instance.context, msg);
        return true;
    }

    /** A test's click on the notification of msg: hands it to the app's click handler. */
    public static boolean clickForTest(UMessage msg) {
        if (instance == null || instance.clickHandler == null) {
            return false;
        }
        instance.clickHandler.handleMessage(instance.context, msg);
        return true;
    }
}
