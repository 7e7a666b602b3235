package com.teldabex.android.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Log 파일 생성(SDCARD)
 *
 */
public class FileLog {

	/**
	 * Codes match the android.util.Log priority constants, VERBOSE 2 through ASSERT 7.
	 */
	enum LogLevel {
		VERBOSE (2), DEBUG (3), INFO (4), WARN (5), ERROR (6), ASSERT (7); 
		
		private int code;
		
		LogLevel( int code ){
			this.code = code;
		}

		public int getCode() {
			return code;
		}
		
		/**
		 * An unknown code yields INFO. This is an instance method, so it must be called on an
		 * existing constant.
		 */
		public LogLevel getLogLevel( int code ){
			for( LogLevel level : LogLevel.values() ){
				if( level.getCode() == code ){
					return level;
				}
			}
			return LogLevel.INFO;
		}
	}
	
    private static final String DEFAULT_TAG = "app.fileLog";
	
	public static final String DEFAULT_DELIMITER = "-";
	/**
	 * Default Filename
	 */
	private static final String DEFAULT_FILENAME = "applog.log";

	/**
	 * Initial buffer size for the {@link StringBuffer}
	 */
	private static final int INITIAL_BUFFER_SIZE = 256;

	/**
	 * the log file
	 */
	private File sdcardLogFile = null;

	/**
	 * a PrintWriter instance to write the log
	 */
	private PrintWriter writer = null;

	/**
	 * Unless this property is set to true, a FileLog instance will not append the old file. 
	 */
	private boolean isAppend = false;  

	/**
	 * the name of the file.
	 */
	private String fileName = DEFAULT_FILENAME;

	/**
	 * StringBuffer used to format log message
	 */
	StringBuffer buffer = new StringBuffer(INITIAL_BUFFER_SIZE);
	
	/**
	 * delimiter of log
	 * Default : <code>-</code>
	 */
	private String delimiter;
	
	private String whiteSpace;
	
    /**
     * From AppContext
     */
    private Context context = null;
	
    /**
     * the default time zone used for log
     */
    private TimeZone defaultTimeZone;
	
	/**
	 * log의 열림상태를 의미한다.
	 * Default : <code>false</code>
	 */
	private boolean isLogOpen = false;
    
	
    /**
     * Constructor.
     */
    public FileLog() {
    	// Without a context, getExternalStorageDirectory keeps the public external storage root.
    	defaultTimeZone = TimeZone.getDefault();
    	this.delimiter = DEFAULT_DELIMITER;
    	this.whiteSpace = " ";
    }
    

    /**
     * Constructor.
     * 
     * @param context the app context
     */
    public FileLog(Context context) {
    	this.context = context;
    	defaultTimeZone = TimeZone.getDefault();
    	this.delimiter = DEFAULT_DELIMITER;
    	this.whiteSpace = " ";
    }
    
    /**
     * TimeZone.getTimeZone returns GMT for an unrecognised ID rather than failing.
     */
    public void setDefaultTimeZone( String timeZoneId ){
    	defaultTimeZone = TimeZone.getTimeZone(timeZoneId);
    }
    
    /**
     * return if it will append the old log
     * 
     * @return if append or not
     */
    public boolean isAppend() {
        return isAppend;
    }
    
    /**
     * set if it will append the old log
     * 
     * @param append if append or not
     */
    public void setAppend(boolean append) {
        // Read only by open(), so a change applies to the next open.
        this.isAppend = append;
    }
    
    /**
     * 
     * @return the name of log file
     */
    public String getFileName() {
        return fileName;
    }
    
    /**
     * set the name of log file
     * 
     * @param fileName the name of log file
     */
    public void setFileName(String fileName) {
        // getLogFile caches its File, so a new name takes effect only after close() clears the
        // cache.
        this.fileName = fileName;
    }
    
    /**
     * Open the log
     * 
     * @throws IOException if IO exception occur
     */
    public synchronized void open() throws IOException {
        // isLogOpen is cleared first and stays false when there is no storage or the file cannot
        // be created, so doLog then writes nothing.
        File logFile = getLogFile();
        isLogOpen = false;
        if (logFile != null) {
            // An existing file is opened directly; isAppend decides between truncating it and
            // appending to it.
            if (!logFile.exists() && !logFile.createNewFile()) {
            	 android.util.Log.e(DEFAULT_TAG, "Unable to create new log file");
            } else {
                FileOutputStream fileOutputStream = new FileOutputStream(logFile, isAppend);
                if (fileOutputStream != null) {
                    writer = new PrintWriter(fileOutputStream);
                    isLogOpen = true;
                } 
            }
        }
    }

    /**
     * Close the log
     * 
     * @throws IOException if IO exception occur
     */
    public synchronized void close() throws IOException {
    	android.util.Log.i(DEFAULT_TAG, "Closing the FileLog");
        if (writer != null) {
            writer.close();
            isLogOpen = false;
            // Clearing the cached File makes the next getLogFile rebuild the path from the current
            // fileName.
            sdcardLogFile = null;
        }
    }

    /**
     * get SDCARD's log file
     * 
     * @return the log file on SDCARD
     */
    public synchronized File getLogFile() {
        // The File is built only while external media is mounted, and once built it is reused.
        if (sdcardLogFile == null) {
            if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
                File externalStorageDirectory = getExternalStorageDirectory();
                if (externalStorageDirectory != null) {
                    sdcardLogFile = new File(externalStorageDirectory, fileName);

                    String logFilePath = sdcardLogFile.getPath();
                    // Keeps everything up to the last '/', so a fileName like "/data/x.log"
                    // creates a "data" subdirectory under the storage directory.
                    String directoryPath = logFilePath.substring(0, logFilePath.lastIndexOf('/') + 1);

                    File dir = new File(directoryPath);
                    if(!dir.exists()) {
                    	dir.mkdirs();
                    }

                    if (!dir.exists() || !dir.isDirectory()) {
                        android.util.Log.e(DEFAULT_TAG, "log directory does not exist.");
                        return null;
                    }
                }
            }    
            if (sdcardLogFile == null) {
            	android.util.Log.e(DEFAULT_TAG, "Unable to open log file from external storage");
            }

        }
        return sdcardLogFile;
    }

    /**
     * Attempts to get the location of the preferred external storage directory.
     * 
     * @return the external storage directory or null
     */
    public synchronized File getExternalStorageDirectory() {
        File externalStorageDirectory = Environment.getExternalStorageDirectory();

        // Reflection keeps this class loadable on levels below 8, where getExternalFilesDir does
        // not exist. Passing a null type selects the app's root external files directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO && context != null) {
            try
            {
                // call Context.getExternalFilesDir() method via reflection
                Method getExtFilesDir = Context.class.getMethod("getExternalFilesDir", String.class);
                externalStorageDirectory = (File)getExtFilesDir.invoke(context, (Object)null);
            }
            catch( Throwable t )
            {
            	android.util.Log.e(DEFAULT_TAG, "Could not execute method getExternalFilesDir() on sdk >=8", t );
            }
        }
        // Creates the directory if it is missing; returns null if it cannot be created.
        if (externalStorageDirectory != null && !externalStorageDirectory.exists()) {
            if (!externalStorageDirectory.mkdirs()) {
                externalStorageDirectory = null;
                android.util.Log.e(DEFAULT_TAG, "mkdirs failed on externalStorageDirectory " + externalStorageDirectory);
            }
        }
        return externalStorageDirectory;
    }

	/**
	 * 텍스트를 로그파일에 기록한다.
	 *
	 * @param level 로그의 레벨
	 * @param tag 로그의 태그
	 * @param msg 로그의 메시지
	 * @param t 에러(예외)
	 */
	public synchronized void doLog(String tag, long time, LogLevel level, String msg, Throwable t) {
		// Messages are dropped without error while the log is not open.
		if (isLogOpen && writer != null) 
		{
			writer.println( getLogFormat( tag, time, level, msg, t ) );
			writer.flush();
			if( t != null ){
				// The stack trace goes to standard error. The file receives only t.toString().
				t.printStackTrace();	
			}
		}
	}
	

    /**
     * Reuses the shared buffer, which is safe only because its caller doLog is synchronized.
     * Output example: "<time> - [INFO] Main -started".
     */
    private String getLogFormat ( String tag, long time, LogLevel level, Object msg, Throwable t ) {
	    if (buffer.length() > 0) {
	    	buffer.delete(0, buffer.length());
	    }
	    
	    buffer.append( toISO8601DateTime( time ) );
	    buffer.append( whiteSpace );
	    buffer.append( delimiter );
	    buffer.append( whiteSpace );
	    if ( level != null ) {
	    	buffer.append( '[' );
	    	buffer.append( level );
	    	buffer.append( ']' );
	    	buffer.append( whiteSpace );
	    }
	    if ( tag != null ) {
	    	buffer.append( tag );
	    }else{
	    	buffer.append( DEFAULT_TAG );
	    }
	    buffer.append( whiteSpace );
	    if ( msg != null ) {
	    	buffer.append( delimiter );
	    	buffer.append( msg );
	    }
	    if ( t != null ) {
	    	buffer.append( delimiter );
	    	buffer.append( t );
	    }
	    return buffer.toString();
    }
    
    private String toISO8601DateTime(long time) {
    	// A new formatter per call, since SimpleDateFormat instances are not thread-safe.
    	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", Locale.getDefault());
    	dateFormat.setTimeZone( defaultTimeZone );
        return dateFormat.format(time);
    }
	
}
