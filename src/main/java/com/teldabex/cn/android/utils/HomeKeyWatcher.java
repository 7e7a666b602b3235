/*
 * Shares one broadcast receiver for the system close-dialogs intent among any number of listeners,
 * and forwards home-key and recent-apps presses to each of them. The receiver is created and
 * registered with the application context when the first listener is added. Once the last listener
 * is removed, it is unregistered and the list is cleared, so a later add registers it again.
 */
package com.teldabex.cn.android.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.teldabex.cn.android.TeldaBexApplication;

import java.util.ArrayList;

public class HomeKeyWatcher {

    private static HomeKeyWatcher instance;

    private ArrayList<HomeKeyListener> listeners = new ArrayList<HomeKeyListener>();

    private HomeKeyReceiver receiver;
    private IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

    private HomeKeyWatcher() {
    }

    public static HomeKeyWatcher getInstance() {
        if (instance == null) {
            instance = new HomeKeyWatcher();
        }
        return instance;
    }

    /**
     * The receiver is registered even when l is null. Duplicate listeners are not filtered, so a
     * listener added twice is called twice per event.
     */
    public void addListener(HomeKeyListener l) {
        if (receiver == null) {
            receiver = new HomeKeyReceiver();
            register();
        }

        if (l != null) {
            listeners.add(l);
        }
    }

    public void removeListener(HomeKeyListener l) {
        if (l != null) {
            listeners.remove(l);
        }

        // Removing the last listener tears down the receiver; unregister does nothing if the
        // receiver is already gone.
        if (listeners.isEmpty()) {
            unregister();
        }
    }

    public void dispatchDestroy() {
        // Listeners are notified only while the receiver is registered.
        if (receiver != null) {
            for (HomeKeyListener listener : listeners) {
                listener.onDestroy();
            }
        }
    }

    private void register() {
        Context context = TeldaBexApplication.getInstance();
        if (receiver != null && context != null) {
            context.registerReceiver(receiver, filter);
        }
    }

    public void unregister() {
        Context context = TeldaBexApplication.getInstance();
        if (receiver != null && context != null) {
            context.unregisterReceiver(receiver);

            listeners.clear();
            receiver = null;
        }
    }

    class HomeKeyReceiver extends BroadcastReceiver {
        final String reasonKey = "reason";
        final String globalActionsReason = "globalactions";
        final String recentAppsReason = "recentapps";
        final String homeKeyReason = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                // The reason extra tells which key closed the dialogs. "homekey" and "recentapps"
                // reach listeners, and every other reason is ignored.
                String reason = intent.getStringExtra(reasonKey);
                if (reason != null) {
                    for (HomeKeyListener l : listeners) {
                        if (l != null) {
                            if (TextUtils.equals(reason, homeKeyReason)) {
                                l.onHomeKey();
                            } else if (TextUtils.equals(reason, recentAppsReason)) {
                                l.onRecentApps();
                            }
                        }
                    }
                }
            }
        }
    }

    public interface HomeKeyListener {

        void onHomeKey();

        void onRecentApps();

        void onDestroy();
    }

}
