package com.teldabex.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

/**
 * 공통 유틸
 */
public class Utility {

	/**
	 * null 이 아니고 공백이 아닌 문자열
	 */
	public static boolean isValid(String str) {
		return str != null && str.trim().length() > 0;
	}

	/**
	 * to - from (분)
	 */
	public static long minuteDiff(Date to, Date from) {
		return (to.getTime() - from.getTime()) / (60 * 1000);
	}

	public static int convertToPixel(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 실패하면 null
	 */
	public static Bitmap getBitmapFromURL(String src) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(src).openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			try {
				return BitmapFactory.decodeStream(input);
			} finally {
				input.close();
			}
		} catch (Exception e) {
			Log.e(e);
			return null;
		}
	}
}
