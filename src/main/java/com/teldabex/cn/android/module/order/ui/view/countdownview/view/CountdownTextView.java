/*
 * TextView that counts down to an end time in System.currentTimeMillis terms, redrawing from a
 * ticker that reposts itself on the view's queue. start posts the ticker. Each tick formats the
 * remaining time and reposts after the interval. The tick that reaches zero calls stop. Detaching
 * cancels pending ticks without telling the listener, and onAttachedToWindow reposts the ticker
 * while the end time lies ahead.
 */
package com.teldabex.cn.android.module.order.ui.view.countdownview.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.TextView;

import com.teldabex.cn.android.module.order.ui.view.countdownview.format.TimeFormatter;

public class CountdownTextView extends TextView {

    private static final int DEFAULT_INTERVAL_MS = 1000;

    private int interval = DEFAULT_INTERVAL_MS;
    /**
     * If left at 0, the first tick shows zero and stops.
     */
    private long endTime;
    private CountdownListener listener;
    private CountdownFormatter formatter;
    private Runnable ticker = new Runnable() {
        @Override
        public void run() {
            long now = System.currentTimeMillis();

            // Negative once the end has passed. The text then shows zero and the countdown ends.
            long timeToCount = (endTime - now);
            if (formatter == null) {
                // Created lazily, so a view with no formatter set still shows days, hours, minutes
                // and seconds.
                formatter = new TimeFormatter(TimeFormatter.DAY_TIME_FORMAT);
            }
            updateText(formatter.format(CountdownTextView.this, timeToCount < 0 ? 0 : timeToCount));
            if (listener != null) {
                listener.onTick(CountdownTextView.this, now, endTime);
            }

            if (timeToCount <= 0) {
                stop();
            } else {
                postDelayed(ticker, interval);
            }
        }
    };

    public CountdownTextView(Context context) {
        super(context);
    }

    public CountdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CountdownTextView setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    private CountdownTextView setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public CountdownTextView setFormatter(@NonNull CountdownFormatter formatter) {
        this.formatter = formatter;
        return this;
    }

    public CountdownTextView setListener(CountdownListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        // onStart fires right after posting, before the first tick runs.
        post(ticker);
        if (listener != null) {
            listener.onStart();
        }
    }

    public void stop() {
        // The final tick also reaches this method, so onStop fires when the countdown finishes as
        // well as on a manual stop.
        removeCallbacks(ticker);
        if (listener != null) {
            listener.onStop();
        }
    }

    private void updateText(CharSequence str) {
        setText(str, BufferType.SPANNABLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(ticker);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the ticks cancelled on detach, as when a cached list row scrolls back into view.
        if (endTime > System.currentTimeMillis()) {
            removeCallbacks(ticker);
            post(ticker);
        }
    }
}
