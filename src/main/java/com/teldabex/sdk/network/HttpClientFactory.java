/*
 * Builds the OkHttp client used for API calls from an instrumented builder, with 30-second
 * connect, read and write timeouts, a shared response cache, retry on connection failure and two
 * cookie interceptors. Debug inspection, custom headers and request signing are added only when
 * their inputs call for them. One factory instance is reached through a lazily loaded holder
 * class.
 */
package com.teldabex.sdk.network;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.teldabex.sdk.AddCookiesInterceptor;
import com.teldabex.sdk.SaveCookiesInterceptor;
import com.teldabex.sdk.SignatureInterceptor;
import com.teldabex.sdk.util.CacheProvider;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

@NBSInstrumented
public class HttpClientFactory {

    private static final int TIMEOUT_SECONDS = 30;

    private HttpClientFactory() {}

    public OkHttpClient createClient(Context context, String salt, Map<String, String> headers, boolean isDebug) {

        // The builder comes from the instrumentation helper instead of a plain
        // OkHttpClient.Builder, so clients built here carry that instrumentation.
        OkHttpClient.Builder builder = NBSOkHttp3Instrumentation.builderInit();

        // Application interceptors run in the order added, so the signing interceptor added below
        // is the innermost and receives the request after both cookie interceptors have passed it
        // on.
        builder.connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(new AddCookiesInterceptor(context))
                .cache(CacheProvider.getCache())
                .retryOnConnectionFailure(true)
                .addInterceptor(new SaveCookiesInterceptor(context));

        // The inspection interceptor is a network interceptor, so it sees each request as actually
        // sent, after all application interceptors.
        if(isDebug){
            builder.addNetworkInterceptor(new StethoInterceptor());
        }

        // A null or empty map adds nothing; otherwise the headers are applied at the network
        // level.
        if (headers != null && !headers.isEmpty()) { //build 自定义的headers
            builder.addNetworkInterceptor(new HeadersInterceptor(headers));
        }

        // TextUtils.isEmpty treats null and "" alike, so either one leaves requests unsigned.
        if(!TextUtils.isEmpty(salt)) {
            builder.addInterceptor(new SignatureInterceptor(context, salt));
        }

        return builder.build();
    }

    public static HttpClientFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The JVM loads this class on the first getInstance call, so the instance is created then,
     * under class-initialisation locking.
     */
    private static class SingletonHolder {
        private static HttpClientFactory INSTANCE = new HttpClientFactory();
    }
}
