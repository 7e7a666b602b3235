package com.teldabex.cn.android.common;

import android.content.Context;
import android.util.Log;

import com.teldabex.sdk.log.LogLevel;
import com.teldabex.sdk.log.RemoteLogger;

/**
 * Installed last at start-up (StartupManager): an uncaught exception goes to the log upload (the
 * report address) and then on to the handler that was there before, which ends the process.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance;

    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // A second init keeps the first one's handler, so this one is never its own default.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        try {
            RemoteLogger.log(LogLevel.ERROR, "crash", thread.getName(), Log.getStackTraceString(e));
        } catch (Throwable ignored) {
            // the report must not hide the crash itself
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, e);
        }
    }
}
