/*
 * Applies one fixed WebSettings profile to a given WebView: JavaScript and pop-ups, zoom and wide
 * viewport, database, DOM storage and app cache under the app's files directory, file access, and
 * the app user agent.
 */
package com.teldabex.cn.android.webkit;

import android.content.Context;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.teldabex.android.net.MattUserAgent;
import com.teldabex.android.util.Log;

public class WebSettingBuilder
{
	private static final String TAG = "WebSettingBuilder" ;
	public static void build(Context ctx, WebView webview)
	{	
		Log.d(TAG,"initialize");
		
		WebSettings setting = webview.getSettings();
		// Returns before touching cookies or settings when the view supplies no settings object.
		if (setting == null) {
			Log.d(TAG,"initialize - getSettings is null ");
			return;
		}		

		CookieSyncManager.createInstance(webview.getContext());
		
		setting.setJavaScriptEnabled(true);
		setting.setGeolocationEnabled(true);
		setting.setJavaScriptCanOpenWindowsAutomatically(true);
		setting.setLoadsImagesAutomatically(true);		
		setting.setPluginState(WebSettings.PluginState.ON);
		setting.setLightTouchEnabled(true);

		setting.setSupportZoom(true);
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);
		setting.setSupportMultipleWindows(true);
	
		// A scale of 0 lets the WebView use its default initial scale.
		webview.setInitialScale(0);

		String dataPath = ctx.getFilesDir().getPath();

		setting.setDatabaseEnabled(true);
		// Paths are appended to the files directory with no separator, so /x/files becomes
		// /x/filesdatabase and /x/filescache.
		setting.setDatabasePath(dataPath + "database");
		setting.setDomStorageEnabled(true);

		// 8 MiB, i.e. 8,388,608 bytes.
		setting.setAppCacheMaxSize(1024*1024*8);	
		setting.setAppCachePath(dataPath + "cache");	
		setting.setAppCacheEnabled(true);	

		// allow file url
		setting.setAllowFileAccess(true);	
			
		setting.setCacheMode(WebSettings.LOAD_DEFAULT);	
		setting.setRenderPriority(WebSettings.RenderPriority.HIGH);	

		//set UserAgent
		MattUserAgent.apply(ctx, webview);
	}
}
