/*
 * Callbacks from CountdownTextView for start, each tick with the current and end times, and stop.
 */
package com.teldabex.cn.android.module.order.ui.view.countdownview.view;

public interface CountdownListener {
    void onStart();

    void onTick(CountdownTextView host, long now, long end);

    void onStop();
}
