package com.ta.utdid2.a;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the UTDID SDK's device value store under its minified name: a(context) gives the
 * store; a(key, value, utdid) keeps a non-empty value under key for that device id and gives the
 * value kept; the four-argument form gives it to the callback instead.
 */
public class a_2 {

    /** Receives the value kept. */
    public interface Callback {
        void a(String value);
    }

    private static a_2 instance;

    private final Map<String, String> values = new HashMap<>();

    public static synchronized a_2 a(Context context) {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    public synchronized String a(String key, String value, String utdid) {
        String k = utdid + "/" + key;
        if (value != null && value.length() > 0) {
            values.put(k, value);
        }
        return values.get(k);
    }

    public void a(String key, String value, String utdid, Callback callback) {
        String kept = a(key, value, utdid);
        if (callback != null) {
            callback.a(kept);
        }
    }
}
