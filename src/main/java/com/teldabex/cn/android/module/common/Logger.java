/*
 * Static logging helpers that send messages to Android's Log, each at a fixed priority that is
 * compared against the shared public `level` field. Every entry is tagged with the caller's simple
 * class name, method name and line number. The tag comes from buildTag, which reads the stack
 * trace of a throwaway exception.
 */
package com.teldabex.cn.android.module.common;

import android.util.Log;

import java.text.SimpleDateFormat;

public class Logger {

    /**
     * Compared with the Log priority constants, so a message passes when its priority is at least
     * this value; at 1 every call logs, while 5 (Log.WARN) drops verbose, debug and info.
     */
    public static int level = 1;

    private static final int VERBOSE = 2;
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static void verbose(String msg) {

        if (Log.VERBOSE >= level) {
            Log.v(buildTag(), msg);
        }
    }

    public static void debug(String msg) {

        if (Log.DEBUG >= level) {
            Log.d(buildTag(), msg);
        }
    }

    public static void info(String msg) {

        if (Log.INFO >= level) {
            Log.i(buildTag(), msg);
        }
    }

    public static void warn(String msg) {

        if (Log.WARN >= level) {
            Log.w(buildTag(), msg);
        }
    }

    public static void error(String msg) {

        if (Log.ERROR >= level) {
            Log.e(buildTag(), msg);
        }
    }

    public static void error(String msg, Throwable t) {

        if (Log.ERROR >= level) {
            Log.e(buildTag(), msg, t);
        }
    }

    private static class StackProbe extends Exception {

        private static final long serialVersionUID = 1L;

        public StackProbe() {

        }
    }

    private static String buildTag() {

        // Fallback tag, used when the stack is too short or building the tag throws.
        String tag = "***";
        try {

            final Exception probe = new StackProbe();

            // Frame 0 is buildTag and frame 1 is the public logging method, so frame 2 is the code
            // that called the logger; this holds only while buildTag is called directly from those
            // methods.
            if (probe.getStackTrace() != null && probe.getStackTrace().length > 2) {

                final StackTraceElement stack = probe.getStackTrace()[2];

                String clazz = stack.getClassName();
                int dot = clazz.lastIndexOf(".");

                if (dot > 0) {
                    clazz = clazz.substring(dot + 1);
                }

                String method = stack.getMethodName();
                int line = stack.getLineNumber();
                final StringBuilder builder = new StringBuilder();
                builder.append(clazz).append("_").append(method).append("_").append(line);

                tag = builder.toString();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return tag;
    }

}
