package com.teldabex.android.util;

import com.teldabex.android.util.FileLog.LogLevel;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 로그 파일 생성(SDCARD)
 *
 */
public class FileLogger {
    /**
     * instance of FileLogger
     */
    private static FileLogger INSTANCE = null;

    /**
     * Until setProductKey runs, this writes to FileLog's default "applog.log".
     */
    private FileLog fileLog = null;
    
    /**
     * level of log
     */
    private LogLevel level = LogLevel.DEBUG;
    
    /**
     * name of product
     */
    private String productName = "";

    /**
     * First %s is the product key, second is yyyyMMdd. For example, key "shop" gives
     * "/data/shoplog_<yyyyMMdd>.log", placed under the storage directory.
     */
    private String fileFormat = "/data/%slog_%s.log";

    private long fileCreatedTime = 0;
    
    /**
    * Constructor.
    */
    private FileLogger() {
    	fileCreatedTime = System.currentTimeMillis();
        fileLog = new FileLog();
        fileLog.setAppend(true);
        // Log line timestamps use Seoul time, while fileNameGenerator dates the file name in the
        // device's default zone.
        fileLog.setDefaultTimeZone("Asia/Seoul");
    }
    
    /**
     * Get instance of FileLogger(Singleton)
     * 
     * @return instance of FileLogger
     */
    public static FileLogger getInstance() {
    	// Lazily creates the single instance; the synchronized block prevents two threads from
    	// both constructing it.
    	if (INSTANCE == null) {
            synchronized (FileLogger.class) {
                if (INSTANCE == null) {
                    INSTANCE = new FileLogger();
                }
            }
    	}
    	return INSTANCE;
    }
    
    /**
     * get level of log
     * 
     * @return level
     */
    public LogLevel getLevel() {
        return level;
    }

    /**
     * Set the level of Log
     * 
     * @param level logging Level
     */
    public void setLevel( LogLevel level ) {
        // A null level disables filtering, so every message is written.
        this.level = level;
    }
    
    /**
     * set productKey to log
     * 
     * @param productKey productKey of product
     */
    public void setProductKey( String productKey ) {
        this.productName = productKey;
        // If a file is already open, the new name applies only after the next close, because
        // FileLog caches its File.
        fileLog.setFileName(fileNameGenerator());
    }
    
    /**
     * close log
     * 
     * @throws IOException
     */
    public void close() throws IOException {
        fileLog.close();
    }
    
    /**
     * Send a message with {@link LogLevel#INFO} LogLevel using the <code>TAG</code> and the message.
     * 
     * @param TAG TAG of message
     * @param message a message
     */
    public void i(String TAG, String message) {
        log(LogLevel.INFO,TAG, message, null);
    }
    
    /**
     * Send a message with {@link LogLevel#INFO} LogLevel using the <code>TAG</code> and the message.
     * 
     * @param TAG TAG of message
     * @param message a message
     * @param t an exception to log
     */
    public void i(String TAG, String message, Throwable t) {
        log(LogLevel.INFO,TAG, message, t);
    }

    /**
     * Send a message with {@link LogLevel#DEBUG} level using the <code>TAG</code> and the message.
     * 
     * @param TAG TAG of message
     * @param message a message
     */
    public void d(String TAG, String message) {
        log(LogLevel.DEBUG,TAG, message, null);
    }
    
    /**
     * Send a message with {@link LogLevel#DEBUG} level using the <code>TAG</code> and the message.
     * 
     * @param TAG TAG of message
     * @param message a message
     * @param t an exception to log
     */
    public void d(String TAG, String message, Throwable t) {
        log(LogLevel.DEBUG,TAG, message, t);
    }
    
    /**
     * Send a message with {@link LogLevel#ERROR} level using the <code>TAG</code> and the message.
     * 
     * @param TAG TAG of message
     * @param message a message
     */
    public void e(String TAG, String message) {
        log(LogLevel.ERROR, TAG, message, null);
    }

    /**
     * Send a message with {@link LogLevel#ERROR} level using the <code>TAG</code> and the message.
     * 
     * @param TAG TAG of message
     * @param message a message
     * @param t an exception to log
     */
    public void e(String TAG, String message, Throwable t) {
        log(LogLevel.ERROR, TAG, message, t);
    }

    /**
     * Send a message with {@link LogLevel#VERBOSE} level using the <code>TAG</code> and the message.
     * 
     * @param TAG TAG of message
     * @param message a message
     */
    public void v(String TAG, String message) {
        log(LogLevel.VERBOSE, TAG, message, null);
    }
    
    /**
     * Send a message with {@link LogLevel#VERBOSE} level using the <code>TAG</code> and the message.
     * 
     * @param TAG TAG of message
     * @param message a message
     * @param t an exception to log
     */
    public void v(String TAG, String message, Throwable t) {
        log(LogLevel.VERBOSE, TAG, message, t);
    }
    
    /**
     * Send a message with {@link LogLevel#WARN} level using the <code>TAG</code> and the message.
     * 
     * @param TAG TAG of message
     * @param message a message
     */
    public void w(String TAG, String message) {
        log(LogLevel.WARN, TAG, message, null);
    }
    
    /**
     * Send a message with {@link LogLevel#WARN} level using the <code>TAG</code> and the message.
     * 
     * @param TAG TAG of message
     * @param message a message
     * @param t an exception to log
     */
    public void w(String TAG, String message, Throwable t) {
        log(LogLevel.WARN, TAG, message, t);
    }

    private String fileNameGenerator() {
        DateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String postfix = format.format(System.currentTimeMillis());
        return String.format(fileFormat, productName, postfix);
    }
    
    private boolean isNeedNewFileLog(long time) {
        long timeGap = time - fileCreatedTime;
        // Integer division: true once at least 86,400,000 ms have passed since fileCreatedTime;
        // 23h59m still gives 0.
        return timeGap/(1000*60*60*24) >= 1;
    }
    
    /**
     * actual log method.
     * 
     * @param level the log level
     * @param TAG the tag
     * @param message the message
     * @param t the throwable
     * 
     * @exception IllegalArgumentException if level is null
     */
    private void log(LogLevel level, String TAG, String message, Throwable t) throws IllegalArgumentException {
        if (level == null) {
            throw new IllegalArgumentException("The level must not be null.");
        }
        // Drops messages below the threshold; with the default DEBUG level, VERBOSE messages are
        // dropped.
        if (this.level != null && this.level.getCode() > level.getCode()) {
        	return ;
        }
        long time = System.currentTimeMillis();
        if (isNeedNewFileLog(time)) {
            try {
                // Closing first clears FileLog's cached File, so the new name below is actually
                // used.
                fileLog.close();
            } catch (IOException e) {
                e.printStackTrace();
                android.util.Log.e(TAG, "fail to close the log");
            }
            fileLog.setFileName(fileNameGenerator());
        }
        try {
            // Opened on every call. Append mode, set in the constructor, keeps the lines already
            // written.
            fileLog.open();
        } catch(IOException e) { 
            android.util.Log.e(TAG, "Failed to open the log. " + e);
            return ;
        } catch(Exception e) {
            android.util.Log.e(TAG, e.getMessage());
            return ;
        }
        fileLog.doLog(TAG, time, level, message, t);
    }
}
