/*
 * Extends WebView so every page load goes through URL conversion and, where the session layer asks
 * for it, a web-token login. Loads that need a token ask SessionProxy for one through a callback
 * and remember the requested URL in urlBeforeAuth. When the callback fires, it loads a login URL
 * built from the configured "webLoginUrl" template, carrying the token and the encoded target.
 * Other loads set a session cookie and load directly. reload() restarts the token login while a
 * target is still pending.
 */
package com.teldabex.cn.android.webkit;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.teldabex.android.util.Log;
import com.teldabex.cn.android.handler.UrlResolve;
import com.teldabex.cn.android.proxy.ConfigProxy;
import com.teldabex.cn.android.proxy.SessionProxy;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class AdvanceWebView extends WebView {
	protected static final String TAG = "AdvanceWebView" ;
	
	private CookieManager cookieManager;
	
	// url kept while waiting for the web token login
	private String urlBeforeAuth = null;
	
	public AdvanceWebView(Context context) {
		super(context);
		initialize();
	}
	
	public AdvanceWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}	

	public AdvanceWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}
	
	private void initialize()
	{
		Log.i(TAG,"AdvanceWebView");		
		WebSettingBuilder.build(getContext(), this);
		
		this.setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
		
		cookieManager = CookieManager.getInstance();
		// CookieManager.getInstance returns the process-wide manager, so constructing any instance
		// clears every cookie of the app's WebViews.
		cookieManager.removeAllCookie();
	}	
			
	@SuppressWarnings("rawtypes")
	@Override
	public void loadUrl(String url, final Map sessionMap) 
	{
		final String requestUrl = UrlResolve.convert(url);
		
		// In the token branch the page itself is not loaded here; the callback loads the login URL
		// once a token arrives.
		if (SessionProxy.get().requireWebToken(requestUrl))
		{
			SessionProxy.get().generateWebToken(new SessionProxy.WebTokenCallback() {
				@Override
				public void onWebToken(String authToken) {
					Log.d(TAG,"authToken received:"+(authToken != null));
					
					if(authToken != null)
					{					
						String web_url = UrlResolve.convert(ConfigProxy.get().getUrlByKey("webLoginUrl")) ;	
						web_url = web_url.replace("{authToken}", authToken) ;
						// The target prefers the pending urlBeforeAuth over this call's URL; e.g.
						// target a/b?c=1 is encoded as a%2Fb%3Fc%3D1 before it replaces
						// {targetUrl}.
						web_url = web_url.replace("{targetUrl}", URLEncoder.encode(urlBeforeAuth != null ? urlBeforeAuth : requestUrl));
						
						AdvanceWebView.super.loadUrl(web_url);
						// Cleared so a later reload() reloads the login result instead of starting
						// another token request.
						urlBeforeAuth = null;
						return ;
					}
					else {	
						AdvanceWebView.super.loadUrl("error://noauth");
						return ;
					}
				}
			});
			
			// Kept so reload() can restart the token login until the callback clears it.
			urlBeforeAuth = requestUrl;
		
		}
		else
		{
			urlBeforeAuth = null;
			
			Map<String, String> addtionalHttpHeader = new HashMap<String, String>();
			// Needs a "matt-auth" entry; only the text before the first colon becomes the cookie,
			// e.g. "abc:xyz" sets frontend=abc.
			String[] session = sessionMap.get("matt-auth").toString().split(":");
			
			Log.i(TAG,"loadUrl:"+requestUrl);			
			
			cookieManager.setCookie(".teldabex.com", "frontend="+session[0]+"; path=/; domain=.teldabex.com");
			
			super.loadUrl(requestUrl, addtionalHttpHeader);		
		}
	}

	@Override
	public void loadUrl(String url) 
	{	
		final String requestUrl = UrlResolve.convert(url);		
		
		Log.i(TAG,"loadUrl: login " + requestUrl);
		
		// Unlike the two-argument overload, this one always asks for a web token, whatever the
		// URL.
		SessionProxy.get().generateWebToken(new SessionProxy.WebTokenCallback() {
			@Override
			public void onWebToken(String authToken) 
			{
				if(authToken != null)
				{					
					String web_url = UrlResolve.convert(ConfigProxy.get().getUrlByKey("webLoginUrl")) ;	
					web_url = web_url.replace("{authToken}", authToken) ;
					web_url = web_url.replace("{targetUrl}", URLEncoder.encode(urlBeforeAuth != null ? urlBeforeAuth : requestUrl));
					AdvanceWebView.super.loadUrl(web_url);	
					urlBeforeAuth = null;
				}
				else {			
				
					AdvanceWebView.super.loadUrl("error://noauth");
					return ;
				}
			}
		});
		
		urlBeforeAuth = requestUrl;
	}	

	@Override
	public void postUrl(String url, byte[] postData) 
	{
		super.postUrl(UrlResolve.convert(url), postData);
	}

	@Override
	public void reload() 
	{
		if(urlBeforeAuth != null)
		{
			loadUrl(urlBeforeAuth);
		}
		else 
		{
			super.reload();
		}
	}
}
