package com.teldabex.sdk;

import com.teldabex.cn.android.common.ServerAddress;
import com.teldabex.sdk.network.RetrofitManager;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.schedulers.Schedulers;

/**
 * Services whose endpoints are paths relative to a base address. They share the client that
 * RetrofitManager.init builds, so the session headers, cookies and signature go with them.
 */
public class RetrofitApi {

    private RetrofitApi() {
    }

    /**
     * Relative paths resolve against the API address.
     */
    public static <T> T createHttpApi(Class<T> service) {
        return getRetrofit(ServerAddress.API_ADDRESS, service);
    }

    /**
     * Built on each call, so a client rebuilt on login or logout is picked up.
     */
    public static <T> T getRetrofit(String baseUrl, Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(RetrofitManager.getClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }
}
