/*
 * Acts on the response only: the request goes through the chain unchanged. The unexpired frontend
 * cookie in the Set-Cookie headers is written to CookiePrefs, both as the raw header string that
 * AddCookiesInterceptor sends back and as the bare value, which becomes the session id. For any
 * status other than 200, a one-line summary of code, method, URL, message and parameters is passed
 * to RemoteLogger.logEvent. The response is returned untouched.
 */
package com.teldabex.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.teldabex.sdk.log.LogLevel;
import com.teldabex.sdk.log.RemoteLogger;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Saves the unexpired "frontend" cookie of each response so that later requests can send it,
 * and reports responses whose code is not 200.
 */

public class SaveCookiesInterceptor implements Interceptor {

    private Context context;

    public SaveCookiesInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Proceeding first means the cookies and status read below come from the response to this
        // exact request.
        Response originalResponse = chain.proceed(chain.request());
        int code = originalResponse.code();
        if (!originalResponse.headers("Set-Cookie").isEmpty() ) {
            // A new set is built for each response, so saving it replaces whatever cookies were
            // stored earlier.
            HashSet<String> cookies = new HashSet<>();
            for (String header : originalResponse.headers("Set-Cookie")) {
                if (TextUtils.isEmpty(header)) {
                    continue;
                }
                Cookie mCookie = Cookie.parse(chain.request().url(), header);
                // An expired frontend cookie, such as one sent with Max-Age=0, is skipped and
                // leaves the earlier stored cookie in place.
                if(mCookie != null && !isExpired(mCookie)) {
                    String name = mCookie.name();
                    String value = mCookie.value();
                    if ("frontend".equals(name)) {
                        // Each match is saved at once. With two frontend headers the set ends up
                        // holding both strings and the second value is kept as the session id.
                        cookies.add(header);
                        CookiePrefs.saveSessionId(context, value);
                        CookiePrefs.saveCookies(context,cookies);
                    }
                }
            }
        }

        // Every code other than 200 is reported, including 204 and redirects.
        if (200 != code) {
            Request request = originalResponse.request();
            String url = request.url().url().toString();
            String method = request.method();
            // getParams can return null, which String.valueOf prints as params:null; password form
            // fields never reach this text.
            StringBuilder log = new StringBuilder("code:" + code)
                    .append(", method:" + method)
                    .append(", url:" + url)
                    .append(", message:" + originalResponse.message())
                    .append(", params:" + String.valueOf(getParams(request)));
            RemoteLogger.logEvent("http", LogLevel.INFO, String.valueOf(code), log.toString());
        }

        return originalResponse;
    }

    // 是否过期
    private static boolean isExpired(Cookie cookie) {
        return cookie.expiresAt() < System.currentTimeMillis();
    }


    /**
     * Collects only GET query parameters and form-encoded bodies of POST, PUT, DELETE and PATCH;
     * any other method, a non-form body or a missing body gives null.
     */
    public static Map<String, String> getParams(Request request) {
        String method = request.method();
        Map<String, String> params = null;
        if ("GET".equals(method)) {
            params = getQueryParams(request);
        } else if ("POST".equals(method) || "PUT".equals(method) || "DELETE".equals(method) || "PATCH".equals(method)) {
            RequestBody body = request.body();
            if (body != null) {
                if (body instanceof FormBody) {
                    params = getFormParams(request);
                }
            }
        }
        return params;
    }


    private static Map<String, String> getQueryParams(Request request) {
        Map<String, String> params = null;
        HttpUrl mHttpUrl = request.url();
        Set<String> set = mHttpUrl.queryParameterNames();
        // A URL with no query gives an empty name set and so an empty map, not null.
        if (set != null) {
            Iterator mIterator = set.iterator();
            params = new HashMap<>();
            int count = 0;
            while (mIterator.hasNext()) {
                String key = (String) mIterator.next();
                // The nth name is paired with the value at position n, so ?a=1&b=2 gives a=1 and
                // b=2.
                String value = mHttpUrl.queryParameterValue(count++);
                params.put(key, value);
            }
        }
        return params;
    }


    private static Map<String, String> getFormParams(Request request) {
        FormBody formbody = null;
        try {
            // getParams calls this only after an instanceof FormBody check, so the cast succeeds
            // on that path.
            formbody = (FormBody) request.body();
        } catch (ClassCastException e) {
            // 隐藏异常
        }
        if (formbody != null) {
            int bodysize = formbody.size();
            // An empty form gives null rather than an empty map.
            if (bodysize > 0) {
                Map<String, String> params = new HashMap<>();
                for (int i = 0; i < bodysize; i++) {
                    // the password must not show the logs
                    if (!"password".equals(formbody.name(i))) {
                        // value(i) is the decoded value; when a name repeats, the map keeps its
                        // last value.
                        params.put(formbody.name(i), formbody.value(i));
                    }
                }
                return params;
            }
        }

        return null;
    }
}
