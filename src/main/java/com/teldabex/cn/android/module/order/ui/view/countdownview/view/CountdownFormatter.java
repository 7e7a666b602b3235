/*
 * Contract for turning remaining milliseconds into text for the host view.
 */
package com.teldabex.cn.android.module.order.ui.view.countdownview.view;

import android.widget.TextView;

public interface CountdownFormatter {
    CharSequence format(TextView host, long timeMillis);
}
