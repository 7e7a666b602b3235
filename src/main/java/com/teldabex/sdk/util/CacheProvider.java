package com.teldabex.sdk.util;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;

/**
 * The one HTTP response cache, in "http-cache" under java.io.tmpdir (the app's cache folder on
 * Android).
 */
public class CacheProvider {
    private static final long CACHE_SIZE = 10 * 1024 * 1024;
    private static Cache cache;

    public static synchronized Cache getCache() {
        if (cache == null) {
            cache = new Cache(new File(System.getProperty("java.io.tmpdir"), "http-cache"), CACHE_SIZE);
        }
        return cache;
    }

    /**
     * Drops every stored response.
     */
    public static void clear() {
        try {
            getCache().evictAll();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
