/*
 * Attaches the session cookie to outgoing requests. It reads the cookie strings that
 * SaveCookiesInterceptor stored through CookiePrefs and re-parses each one against the current
 * request URL. When LogConfig.flag is 0 it also makes the request skip the HTTP cache.
 */
package com.teldabex.sdk;

import android.content.Context;

import com.teldabex.sdk.util.FileLogger;
import com.teldabex.sdk.util.LogConfig;

import java.io.IOException;
import java.util.HashSet;

import okhttp3.CacheControl;
import okhttp3.Cookie;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the stored, unexpired "frontend" cookie from the preferences to each request.
 */
public class AddCookiesInterceptor implements Interceptor {
    public static final String TAG = "AddCookiesInterceptor";
    Context context;

    public AddCookiesInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // The set is read again on every request, so a cookie saved from one response is sent with
        // the next request; an empty set adds no header.
        HashSet<String> preferences = (HashSet<String>) CookiePrefs.getCookies(context);
        for (String cookie : preferences) {
            // Parsing against this request's URL applies the cookie's domain rules; a string that
            // does not parse or does not match gives null and is skipped.
            Cookie mCookie = Cookie.parse(chain.request().url(), cookie);
            if (mCookie != null && !isExpired(mCookie)) {
                if ("frontend".equals(mCookie.name())) {
                    // The whole stored Set-Cookie string is sent, including attributes such as
                    // path or expiry, not only name=value.
                    builder.addHeader("Cookie", cookie);
                    FileLogger.i(TAG, "request:" + chain.request().toString() + "\n cookies :" + mCookie.name() + "\n ----------------------------");
                }
            }
        }
        if (LogConfig.flag == 0) {
            builder.cacheControl(CacheControl.FORCE_NETWORK);
        }
        return chain.proceed(builder.build());
    }

    // 是否过期
    private static boolean isExpired(Cookie cookie) {
        // expiresAt is in epoch milliseconds; OkHttp gives a cookie with no Expires or Max-Age a
        // far-future value, so such a cookie never counts as expired here.
        return cookie.expiresAt() < System.currentTimeMillis();
    }
}
