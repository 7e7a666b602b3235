package com.teldabex.sdk.log2;

/**
 * Facade that fixes the tag to "teldabex". Console output only appears while LogWriter.enabled is
 * true.
 */
public class Logger {
    public static final String TAG = "teldabex";

    public static void debug(String message) {
        LogWriter.debugWithCaller(TAG, message);
    }

    /**
     * Also appends the full current stack trace after the message.
     */
    public static void debugTrace(String format, Object... args) {
        LogWriter.debugFormatWithCaller(TAG, format, args);
    }

    public static void debugFormat(String format, Object... args) {
        LogWriter.debugFormat(TAG, format, args);
    }

    public static void info(String message) {
        LogWriter.info(TAG, message);
    }

    public static void error(String message, Throwable th) {
        LogWriter.error(TAG, message, th);
    }

    public static void warn(String message) {
        LogWriter.warn(TAG, message);
    }

    /**
     * Appends an "info" entry to the log file.
     */
    public static void logToFile(String method, String url) {
        LogWriter.writeLogEntry("info", method, url);
    }
}
