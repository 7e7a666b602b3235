/*
 * Passes screen-on, screen-off and user-present broadcasts to registered listeners through one
 * lazily created receiver. The first addListener creates the receiver and registers it on the
 * application context, and removeListener unregisters it once the list is empty.
 * unregisterReceiver also clears every listener and drops the receiver, so the next addListener
 * registers afresh. The singleton instance and its listener list are the state shared by all
 * callers.
 */
package com.teldabex.cn.android.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.teldabex.cn.android.TeldaBexApplication;

import java.util.ArrayList;

public class ScreenStateMonitor {

    private static ScreenStateMonitor instance;
    private ScreenReceiver receiver;
    private ArrayList<ScreenStateListener> listeners = new ArrayList<>();
    private IntentFilter filter = new IntentFilter();

    private ScreenStateMonitor() {
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
    }

    public static ScreenStateMonitor getInstance() {
        if (instance == null) {
            instance = new ScreenStateMonitor();
        }
        return instance;
    }

    public void addListener(ScreenStateListener listener) {
        // Registration is keyed on the receiver being null, so it happens once until
        // unregisterReceiver resets it; even a null listener triggers it.
        if (receiver == null) {
            receiver = new ScreenReceiver();
            registerReceiver();
        }
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(ScreenStateListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }

        // Reached even when the listener was not in the list; if no receiver exists,
        // unregisterReceiver does nothing.
        if (listeners.isEmpty()) {
            unregisterReceiver();
        }
    }

    private void registerReceiver() {
        Context context = TeldaBexApplication.getInstance();
        // If the application instance is null, the receiver is created but not registered, and
        // because receiver stays non-null, later addListener calls do not try again.
        if (receiver != null && context != null) {
            context.registerReceiver(receiver, filter);
        }
    }

    public void unregisterReceiver() {
        Context context = TeldaBexApplication.getInstance();
        if (receiver != null && context != null) {
            context.unregisterReceiver(receiver);
            listeners.clear();
            receiver = null;
        }
    }

    class ScreenReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                for (ScreenStateListener listener : listeners) {
                    listener.onScreenOn();
                }
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                for (ScreenStateListener listener : listeners) {
                    listener.onScreenOff();
                }
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                for (ScreenStateListener listener : listeners) {
                    listener.onUserPresent();
                }
            }

        }
    }

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }
}
