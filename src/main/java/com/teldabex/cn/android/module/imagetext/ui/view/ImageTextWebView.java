/*
 * Web view that ignores a touch-down arriving within 300 ms of the previous one. It consumes that
 * touch-down so the base class never sees it, and every other event passes through unchanged.
 */
package com.teldabex.cn.android.module.imagetext.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.teldabex.cn.android.module.common.view.ComObservableWebView;

public class ImageTextWebView extends ComObservableWebView {
    /**
     * Time of the last touch-down in ms, updated even when that touch-down is swallowed. For
     * touch-downs at 0, 200 and 600 ms, the one at 200 is consumed (200 < 300) and the one at 600
     * passes (400 ≥ 300).
     */
    private long lastTapTime;

    public ImageTextWebView(Context context) {
        super(context);
    }

    public ImageTextWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageTextWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                long now = System.currentTimeMillis();
                // swallow the second tap of a quick double tap
                if (now - lastTapTime < 300L) {
                    lastTapTime = now;
                    return true;
                }
                lastTapTime = now;
                break;
        }


        return super.onTouchEvent(event);
    }
}
