/*
 * Stores, for each subscriber id, a list of subscribed product ids in shared preferences as JSON
 * under the key subId + "SubscriberProduct". The getter parses that JSON back into a list with
 * Gson, and isSubscribered checks it for membership. addSubscribered reads the list, appends the
 * id and writes the whole list back, so every change goes through a full read and rewrite.
 */
package com.teldabex.cn.android.module.product.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.module.common.gson.GsonProvider;
import com.teldabex.cn.android.utils.SharedPrefsUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SubscriberProductCache {
    public static final String IDENT_KEY = "SubscriberProduct";

    public static void setSubscriberProductCache(String subId, List<String> pids) {

        // A null list or an empty subId writes nothing and leaves any stored value in place.
        if (pids != null && !TextUtils.isEmpty(subId)) {
            String json = GsonProvider.toJson(pids);
            SharedPrefsUtils.putValue(TeldaBexApplication.getInstance(), subId + IDENT_KEY, json);
        }
    }

    public static void removeSubscriberProductCache(String subId) {

        if (!TextUtils.isEmpty(subId)) {
            SharedPrefsUtils.removeValue(TeldaBexApplication.getInstance(), subId + IDENT_KEY);
        }
    }

    public static List<String> getSubscriberProductCache(String subId) {
        List<String> pids = null;
        if (!TextUtils.isEmpty(subId)) {
            // The key is the subscriber id with the suffix appended, e.g. subId "u1" reads key
            // "u1SubscriberProduct".
            String json = SharedPrefsUtils.getString(TeldaBexApplication.getInstance(), subId + IDENT_KEY, "");
            Type listType = new TypeToken<List<String>>() {
            }.getType();
            Gson gson = GsonProvider.getGson();
            pids = (List<String>) NBSGsonInstrumentation.fromJson(gson, json, listType);
        }
        // pids stays null for an empty subId; the methods below treat null as no subscriptions.
        return pids;
    }

    public static boolean isSubscribered(String subId, String pid) {
        boolean isSub = false;
        if (!TextUtils.isEmpty(pid)) {
            List<String> pids = getSubscriberProductCache(subId);
            // For a stored list ["12","34"], pid "34" gives true and "56" gives false; an empty
            // pid returns false without reading preferences.
            if (pids != null && pids.contains(pid)) {
                isSub = true;
            }
        }
        return isSub;
    }

    public static void addSubscribered(String subId, String pid) {

        if (!TextUtils.isEmpty(pid) && !TextUtils.isEmpty(subId)) {
            List<String> pids = getSubscriberProductCache(subId);
            if (pids != null) {
                // Appends without checking for duplicates, so adding "34" twice stores it twice;
                // contains still finds it either way.
                pids.add(pid);
            } else {
                pids = new ArrayList<String>();
                pids.add(pid);
            }
            // Rewrites the whole list, replacing the earlier JSON for this subscriber.
            setSubscriberProductCache(subId, pids);
        }
    }
}
