/*
 * Appends log lines to text files on external storage. setLogDir must be called first; until then
 * every write only prints an error to Logcat and returns. The five level methods differ only in
 * the letter written after the timestamp. Each call opens the file in append mode, writes one line
 * and closes it, so nothing stays buffered between calls.
 */
package com.teldabex.sdk.util;

import android.content.Context;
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

public class FileLogger {
    private static final char LEVEL_VERBOSE = 'v';
    private static final char LEVEL_DEBUG   = 'd';
    private static final char LEVEL_INFO    = 'i';
    private static final char LEVEL_WARN    = 'w';
    private static final char LEVEL_ERROR   = 'e';

    private static String TAG = "LogToFile";
    private static String logPath = null;

    /**
     * Twelve digits (year, month, day, hour, minute) give minute precision to both file names and
     * line stamps.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
    private static Date date;

    static {
        date = new Date();
    }


    public static void setLogDir(Context context) {
        // The directory is fixed under the external storage root.
        logPath = Environment.getExternalStorageDirectory() + "/appsdk/api_logs";
    }


    public static void v(String tag, String msg) {  // 详细信息
        writeLog(LEVEL_VERBOSE, tag, msg);
    }


    public static void d(String tag, String msg) {// 调试信息
        writeLog(LEVEL_DEBUG, tag, msg);
    }


    public static void i(String tag, String msg) {  // 普通信息
        writeLog(LEVEL_INFO, tag, msg);
    }


    public static void w(String tag, String msg) {// 警告信息
        writeLog(LEVEL_WARN, tag, msg);
    }


    public static void e(String tag, String msg) { // 错误信息
        writeLog(LEVEL_ERROR, tag, msg);
    }


    /**
     * 打开日志文件并写入日志
     **/
    private static void writeLog(char level, String tag, String msg) {

        if (logPath == null) {
            Log.e(TAG, "logPath == null ，未初始化LogToFile");
            return;
        }

        // The file name carries the minute stamp, so calls within one minute append to the same
        // file and a new file begins each minute. The two format calls read the clock separately,
        // so near a minute boundary a line's stamp can be a minute later than its file name.
        String logDir = dateFormat.format(new Date());
        String filename = logPath + "/log_" + logDir + ".txt"; // log文件名
        String log = dateFormat.format(new Date()) + " " + level + " " + tag + " " + msg + "\n";
        BufferedWriter bufferedWriter = null;

        // The result of mkdirs is not checked; a directory that cannot be created shows up as a
        // FileNotFoundException when the file is opened.
        File path = new File(logPath);
        if (!path.exists()) {
            path.mkdirs();
        }

        try {
            // true opens in append mode, keeping earlier lines; the writer uses the platform
            // default charset.
            FileOutputStream fos = new FileOutputStream(filename, true);
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(fos));
            bufferedWriter.write(log);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the BufferedWriter flushes the line and closes the underlying stream. It is
            // null only if opening failed.
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
