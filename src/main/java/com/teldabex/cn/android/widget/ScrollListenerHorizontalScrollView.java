/*
 * Forwards each scroll change to a ScrollViewListener and finds the end of scrolling by polling.
 * Every change restarts a 100 ms check. The check reports onScrollStopStatus once the scroll x has
 * stayed the same between two checks, and otherwise it posts itself again.
 */
package com.teldabex.cn.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.teldabex.cn.android.interfaces.ScrollViewListener;

/**
 * A HorizontalScrollView that tells its ScrollViewListener of each scroll change, and of the
 * position once the scrolling has stopped (no change for STOP_CHECK_MS).
 */
public class ScrollListenerHorizontalScrollView extends HorizontalScrollView {

    private static final int STOP_CHECK_MS = 100;
    private ScrollViewListener scrollViewListener;
    /**
     * Starts at -1 before any scroll. After that it holds the x that the next stop check compares
     * against.
     */
    private int lastCheckedX = -1;

    private final Runnable stopCheck = new Runnable() {
        @Override
        public void run() {
            // Example: a change at x 300 sets this to 300, and if the scroll x is still 300 100 ms
            // later, 300 is reported. So a stop is reported at least 100 ms after the last change.
            if (lastCheckedX == getScrollX()) {
                if (scrollViewListener != null) {
                    scrollViewListener.onScrollStopStatus(ScrollListenerHorizontalScrollView.this, getScrollX());
                }
            } else {
                lastCheckedX = getScrollX();
                postDelayed(this, STOP_CHECK_MS);
            }
        }
    };

    public ScrollListenerHorizontalScrollView(Context context) {
        super(context);
    }

    public ScrollListenerHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        scrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldX, oldY);
        }
        // Removing the check first keeps only one pending, so a burst of scroll changes ends in
        // one report.
        removeCallbacks(stopCheck);
        lastCheckedX = x;
        postDelayed(stopCheck, STOP_CHECK_MS);
    }
}
