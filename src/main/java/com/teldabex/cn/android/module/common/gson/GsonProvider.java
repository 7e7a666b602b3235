package com.teldabex.cn.android.module.common.gson;

import com.google.gson.Gson;

/**
 * The one Gson the app shares; Gson is thread-safe.
 */
public class GsonProvider {
    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    public static String toJson(Object src) {
        return gson.toJson(src);
    }
}
