/*
 * Reports a named analytics event through MobclickAgent and echoes the name to the debug log.
 */
package com.teldabex.cn.android.utility;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

public class UmengUtil {

	public static void sendEventMsg(Context context,String string) {
		MobclickAgent.onEvent(context, string);
		Log.d("[sendEventMsg]", string);
	}
}
