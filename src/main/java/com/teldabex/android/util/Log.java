package com.teldabex.android.util;

/**
 * android.util.Log 래퍼: setEnable(true) 일 때만 출력
 */
public class Log {

	private static final String DEFAULT_TAG = "Matt";

	private static boolean enable = false;

	public static void setEnable(boolean enable) {
		Log.enable = enable;
	}

	public static boolean isEnable() {
		return enable;
	}

	public static void d(Object msg) {
		d(DEFAULT_TAG, msg);
	}

	public static void d(String tag, Object... msgs) {
		if (enable) android.util.Log.d(tag, join(msgs), throwable(msgs));
	}

	public static void i(Object msg) {
		i(DEFAULT_TAG, msg);
	}

	public static void i(String tag, Object... msgs) {
		if (enable) android.util.Log.i(tag, join(msgs), throwable(msgs));
	}

	public static void e(Object msg) {
		e(DEFAULT_TAG, msg);
	}

	public static void e(String tag, Object... msgs) {
		if (enable) android.util.Log.e(tag, join(msgs), throwable(msgs));
	}

	private static String join(Object... msgs) {
		StringBuilder sb = new StringBuilder();
		for (Object msg : msgs) {
			if (sb.length() > 0) sb.append(' ');
			sb.append(msg);
		}
		return sb.toString();
	}

	private static Throwable throwable(Object... msgs) {
		for (Object msg : msgs) {
			if (msg instanceof Throwable) return (Throwable) msg;
		}
		return null;
	}
}
