/*
 * Static entry point for event collection: init sets up the EventRecorder and records an "init"
 * event flagged with whether this is the first launch, and the onEvent methods record "appEvent"
 * entries keyed by event id. The initWith variants store appId and channel and then fall through
 * to init. flush and reportError hand off to ErrorReporter.
 */
package com.d.core;

import android.content.Context;
import android.os.HandlerThread;

import com.talmetec.core.log.Logger;

import java.util.Map;
import java.util.TreeMap;

public class Analytics {
    public static String channel = null;
    public static String appId = null;
    public final static String appTag = "app";
    public static Context context;
    static HandlerThread mainThread = new HandlerThread("TalkingDataMain");
    static {
        // The thread starts as soon as the class loads, before any init call.
        mainThread.start();
    }

    public static void flush(){
        ErrorReporter.submitPending();
    }

    public static void init(Context context){
        // Once EventRecorder reports itself initialized, later calls change nothing here.
        if(!EventRecorder.isInitialized()) {
            Analytics.context = context;
            SdkFlags.started = true;
            SdkFlags.enabled = true;
            EventRecorder.setup(context);
            Map data = new TreeMap();
            if (!SdkPreferences.hasLaunchedBefore()) {
                data.put("first", true);
                SdkPreferences.markLaunched();
            } else data.put("first", false);
            EventRecorder.record(appTag, "init", data);
        }
    }

    public static void initWithAppId(Context context,String appId){
        // appId is assigned before init runs, so it changes even when init then does nothing.
        Analytics.appId = appId;
        Analytics.init(context);
    }

    public static void initWithChannel(Context context,String appId,String channel){
        Analytics.channel = channel;
        Analytics.initWithAppId(context,appId);
    }

    public static void onEvent(String eventId, String eventLabel){
        if (eventId == null || eventLabel == null) {
            Logger.info("onEvent# eventId or eventLabel can't be null");
            return ;
        }
        TreeMap<String, Object> param = new TreeMap<String, Object>();
        param.put("eventLabel", eventLabel);
        EventRecorder.record("appEvent", eventId, param);
    }

    public static void onEventWithParams(String eventId, String eventLabel,  Map params){
        if (eventId == null || eventLabel == null) {
            Logger.info("onEvent# eventId or eventLabel can't be null");
            return ;
        }
        TreeMap<String, Object> param = new TreeMap<String, Object>();
        param.put("eventLabel", eventLabel);
        // params goes in as given under eventParam, including null, which TreeMap accepts as a
        // value.
        param.put("eventParam", params);
        EventRecorder.record("appEvent", eventId, param);
    }

    public static void reportError(Throwable thrown){
        ErrorReporter.report(thrown);
    }

    /**
     * Passing true sets Logger.disabled, which mutes Logger.info and Logger.error but not
     * Logger.debug.
     */
    public static void setDebugMode(boolean isDebug){
        Logger.disabled = isDebug;
    }

    public static void enableDebug(){
        Logger.disabled = true;
    }

    public static String getDeviceId(Context context){
        return DeviceInfo.getDeviceId(context);
    }



}
