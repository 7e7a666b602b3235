/*
 * Holds one process-wide list of id strings: setList replaces it wholesale and contains searches
 * it linearly.
 */
package com.teldabex.cn.android.module.main.filter;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class IdCache {

    private static IdCache instance;

    /**
     * This field is static, so its contents are shared by whichever instance getInstance returns.
     */
    private static ArrayList<String> list = new ArrayList<>();
    private IdCache() {
    }

    public static IdCache getInstance() {
        if (instance == null) {
            instance = new IdCache();
        }
        return instance;
    }

    public void setList(List<String> newList) {
        // A null argument is ignored and leaves the previous ids in place, while an empty list
        // clears them.
        if (newList != null) {
            list.clear();
            list.addAll(newList);
        }
    }


    public boolean contains(String id) {
        boolean result = false;
        // Null or empty ids return false without scanning.
        if (!TextUtils.isEmpty(id)) {
            for (String each : list) {
                if (id.equals(each)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }
}
