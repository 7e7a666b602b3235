/*
 * Sends tagged messages to Android's log while the public enabled flag is true, and appends
 * request entries to a text file on external storage whatever that flag holds. Each console method
 * passes its text through buildLogMessage, which prefixes the calling class, method and line taken
 * from a fixed stack depth. writeLogEntry builds a path from the current minute, has
 * FileUtils.createFile make the file and its folders, then appends one space-separated line
 * stamped in the same minute format.
 */
package com.teldabex.sdk.log2;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.teldabex.sdk.file.FileUtils;

public class LogWriter {
    /**
     * With minute precision, every entry written within one minute goes to the same file, and the
     * next minute starts a new one.
     */
    private static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
    public static final String SEPARATOR = " ";
    /**
     * Checked by each console method; writeLogEntry never reads it.
     */
    public static boolean enabled = false;

    public static void debugWithCaller(String tag, String message) {
        if (enabled)
            Log.d(tag, buildLogMessage(false, message));
    }

    public static void debugFormatWithCaller(String tag, String format, Object... args) {
        // Passing true makes buildLogMessage also append the whole current thread stack, one frame
        // per line.
        if (enabled)
            Log.d(tag, buildLogMessage(true, String.format(format, args)));
    }

    public static void debugFormat(String tag, String format, Object... args) {
        if (enabled)
            Log.d(tag, buildLogMessage(false, String.format(format, args)));
    }

    public static void info(String tag, String message) {
        if (enabled)
            Log.i(tag, buildLogMessage(false, message));
    }

    public static void error(String tag, String message, Throwable throwable) {
        if (enabled)
            Log.e(tag, buildLogMessage(false, message), throwable);
    }

    public static void warn(String tag, String message) {
        if (enabled)
            Log.w(tag, buildLogMessage(false, message));
    }

    public static String buildLogMessage(boolean includeStack, String message) {
        // For the console methods here, index 0 is buildLogMessage, 1 is the LogWriter method, and
        // 2 is that method's caller, which is the Logger method when the call comes through
        // Logger.
        StackTraceElement stackElement = (new Throwable().fillInStackTrace()).getStackTrace()[2];
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        StringBuilder logMessage = new StringBuilder();
        // Yields text such as "com.x.Foo.bar(): [42]text" and a newline, with no space before the
        // message.
        logMessage.append(stackElement.getClassName()).append(".").append(stackElement.getMethodName())
                .append("(): [").append(stackElement.getLineNumber()).append("]").append(message)
                .append("\n");

        if (includeStack) {
            for (StackTraceElement t : stackTrace) {
                logMessage.append(t).append("\n");
            }
        }

        return logMessage.toString();
    }

    private static String logFilePath = null;
    /**
     * Refreshed on every write, so each entry is stamped with the time it was written.
     */
    private static Date logDate = new Date();

    public static void writeLogEntry(String level, String method, String url) {
        // Recomputed on each write so the target follows the clock; when the file already exists,
        // createFile only logs and returns false, and appending proceeds.
        logFilePath = createLogFilePath();
        logDate = new Date();
        String logEntry = new StringBuilder(DATE_FORMAT.format(logDate))
                .append(SEPARATOR).append(level)
                .append(SEPARATOR).append(method)
                .append(SEPARATOR).append(url).append("\n").toString();
        appendToFile(logEntry, logFilePath);
    }

    private static final String LOG_DIR = "teldabex/api_logs/";

    private static String createLogFilePath() {
        // The path has the form storage root, "/teldabex/api_logs/", twelve digits, ".txt".
        final String logFilePath = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath())
                .append(File.separator)
                .append(LOG_DIR)
                .append(DATE_FORMAT.format(new Date()))
                .append(".txt").toString();
        FileUtils.createFile(logFilePath);
        return logFilePath;
    }

    private static void appendToFile(String content, String path) {
        BufferedWriter output = null;
        try {
            // The true argument opens the file in append mode, and the writer uses the platform
            // default charset; any failure is printed and the entry is lost.
            output = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(path, true)));
            output.write(content);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the BufferedWriter flushes the buffered entry to the file.
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
