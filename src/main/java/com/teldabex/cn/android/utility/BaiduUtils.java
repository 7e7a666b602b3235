package com.teldabex.cn.android.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 바이두 푸시 도우미: 매니페스트 meta-data 값 읽기, 푸시 로그 보관
 */
public class BaiduUtils {

	/**
	 * 푸시 로그 (세션 동안 쌓이고 setLogText 로 저장)
	 */
	public static String logStringCache = "";

	/**
	 * application 의 meta-data 값, 없으면 null
	 */
	public static String getMetaValue(Context context, String metaKey) {
		if (context == null || metaKey == null) return null;
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = ai.metaData;
			return metaData == null ? null : metaData.getString(metaKey);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static void setLogText(Context context, String text) {
		SharedPreferences sp = context.getSharedPreferences("baidu_push", Context.MODE_PRIVATE);
		sp.edit().putString("log_text", text).apply();
	}
}
