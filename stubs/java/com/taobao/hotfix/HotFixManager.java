package com.taobao.hotfix;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Taobao hot-fix SDK. There is no patch service: a query for a new patch answers
 * "no patch" (CODE_NO_PATCH) to the listener given at initialize, on the main thread.
 */
public class HotFixManager {

    public static final int CODE_LOAD_SUCCESS = 1;
    public static final int CODE_NO_PATCH = 6;
    public static final int MODE_QUERY = 2;

    private static HotFixManager instance;

    private PatchLoadStatusListener listener;
    private String appVersion;

    public static synchronized HotFixManager getInstance() {
        if (instance == null) {
            instance = new HotFixManager();
        }
        return instance;
    }

    public void initialize(Application application, String appVersion, String appId, boolean debug, PatchLoadStatusListener listener) {
        this.appVersion = appVersion;
        this.listener = listener;
    }

    public void queryNewHotPatch() {
        final PatchLoadStatusListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onload(MODE_QUERY, CODE_NO_PATCH, appVersion, 0);
            }
        });
    }
}
