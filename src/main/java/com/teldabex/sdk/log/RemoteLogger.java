/*
 * Turns a level, code, optional tag and message into a flat map and passes it to one static sink
 * that is shared across the process. The default sink drops every record until setSink or
 * replaceSink installs another.
 */
package com.teldabex.sdk.log;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class RemoteLogger {
    private static LogSink sink = new LogSink() {
        @Override
        public void send(Map<String, String> data) {

        }
    };

    // Deliberately does nothing.
    public static void logEvent(String event, LogLevel level, String code, String msg) {
    }

    /**
     * The sink must not be null, because log calls send on it without a check.
     */
    public static void setSink(LogSink sink) {
        RemoteLogger.replaceSink(sink);
    }

    public static void replaceSink(LogSink sink) {
        RemoteLogger.sink = sink;
    }

    public static LogSink getSink() {
        return RemoteLogger.sink;
    }

    public static void log(LogLevel level, String code, String tag, String msg) {
        // Epoch seconds, not milliseconds: 12345 ms becomes 12.
        String nowTime = String.valueOf(System.currentTimeMillis() / 1000);
        final HashMap<String, String> map = new HashMap<>();

        map.put("time", nowTime);
        map.put("level", level.getLabel());
        map.put("code", code);

        // An empty tag or message is left out of the map rather than sent as an empty field.
        if(tag != null && !"".equals(tag)) {
            map.put("tag", tag);
        }
        if(!TextUtils.isEmpty(msg)) {
            try {
                // The sink gets the message already encoded, so a b arrives as a+b; if encoding
                // fails, the raw text is sent instead.
                map.put("msg", URLEncoder.encode(msg,"utf-8"));
            } catch (UnsupportedEncodingException e) {
                map.put("msg", msg);
                e.printStackTrace();
            }
        }

        RemoteLogger.getSink().send(map);
    }
}
