package com.teldabex.android.net;

import com.android.volley.toolbox.HurlStack;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

/**
 * API 요청용 HttpStack: HttpURLConnection 이 세션 쿠키를 주고받도록 프로세스 CookieManager 를 둔다.
 */
public class VolleyHttpStack extends HurlStack {

	public VolleyHttpStack() {
		super();
		if (CookieHandler.getDefault() == null) {
			CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
		}
	}
}
