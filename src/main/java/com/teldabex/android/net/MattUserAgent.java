/*
 * Builds a MATT user-agent token from the app code, app version, OS version, locale, device model
 * and screen size, and adds it to WebViews or request header maps. The string is cached statically
 * and rebuilt only on the first getUserAgent call after setAppCode, so setAppCode must run before
 * the first apply.
 */
package com.teldabex.android.net;

import android.content.Context;
import android.webkit.WebView;

import com.teldabex.android.util.AppUtility;
import com.teldabex.android.util.Log;

import java.util.Locale;
import java.util.Map;

public class MattUserAgent {

    private static final String MATT_CODE = "MATT";
    private static final String MATT_VER = "1.0";
    private static final String OS_CODE = "Android";

    private static boolean isUpdate = false;

    private static String appCode = "NONE";
    private static String userAgent = null;

    public static void setAppCode(String appCode) {
        isUpdate = true;
        MattUserAgent.appCode = appCode;
    }

    private static String getUserAgent(Context context) {
        if(isUpdate) {
            isUpdate = false;
            userAgent = String.format(Locale.getDefault(),
                    "%s/%s (%s/%s; %s/%s; %s; %s; %s,%s)",
                    MATT_CODE, MATT_VER,
                    appCode, AppUtility.getApplicationVersion(context),
                    OS_CODE, AppUtility.getOSVersion(),
                    Locale.getDefault().toString(),
                    AppUtility.getModelName(context),
                    AppUtility.getScreenWidth(context), AppUtility.getScreenHeight(context));

            Log.d("UserAgent", userAgent);
        }
        return userAgent;
    }

    public static void apply(Context context, WebView webView) {
    	String userAgent = webView.getSettings().getUserAgentString();
    	
    	// The "MATT" check stops repeated calls from appending the token more than once.
    	if(userAgent.indexOf("MATT")<0){
    		webView.getSettings().setUserAgentString(userAgent + " " + getUserAgent(context));
    	}
    }

    public static void apply(Context context, Map<String, String> headers) {
        headers.put("User-Agent", getUserAgent(context));
    }
}
