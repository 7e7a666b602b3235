/*
 * Keeps one shared Retrofit and OkHttpClient in static fields. init sanitises the header values,
 * has the factory build the client, then builds Retrofit against the fixed base URL with Gson
 * conversion and RxJava call adapters. create2 hands out service implementations from that
 * Retrofit and throws until init has produced one with a non-empty base URL.
 */
package com.teldabex.sdk.network;

import android.content.Context;
import android.text.TextUtils;

import com.teldabex.sdk.util.MapUtils;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.schedulers.Schedulers;

public class RetrofitManager {
    private static Retrofit retrofit = null;
    private static OkHttpClient client = null;
    private static final String BASE_URL = "https://api.shop.example";

    private RetrofitManager() {
    }

    /**
     * init must run first; otherwise the check below throws NullPointerException with a message
     * naming init.
     */
    public static <T> T create2(Class<T> service) {
        if (isUninitialized()) {
            throw new NullPointerException("http api has not initialized,please invoke method RetrofitManager.init(xxx)");
        }
        return retrofit == null ? buildRetrofit().create(service) : retrofit.create(service);
    }

    /**
     * Reports true while retrofit is null, and also when its base URL is null or prints as empty
     * text.
     */
    private static boolean isUninitialized() {
        boolean isEmptyUrl = true;
        if (retrofit != null) {
            HttpUrl url = retrofit.baseUrl();
            isEmptyUrl = url == null ? true : TextUtils.isEmpty(url.toString());
        }
        return isEmptyUrl;
    }

    /**
     * headers must not be null, since sanitizeValues reads its key set directly. Each call
     * replaces both the client and Retrofit, so services created earlier keep using the previous
     * instances.
     */
    public static void init(Context context, Map<String, String> headers, String salt, boolean isDebug) {
        Map<String,String> map = MapUtils.sanitizeValues(headers);
        client = HttpClientFactory.getInstance().createClient(context, salt, map, isDebug);
        buildRetrofit();
    }


    public static OkHttpClient getClient() {
        return client;
    }


    private static Retrofit buildRetrofit() {
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(getClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit;
    }
}
