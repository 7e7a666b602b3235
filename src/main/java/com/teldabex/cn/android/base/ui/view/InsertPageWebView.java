/*
 * A WebView that, at the start of each touch, stops its parent from intercepting the gesture while
 * the page can scroll vertically.
 */
package com.teldabex.cn.android.base.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * 嵌在可滚动页面里的 WebView: 自己还能滚动时不让外层拦截触摸
 */
public class InsertPageWebView extends WebView {

    public InsertPageWebView(Context context) {
        super(context);
    }

    public InsertPageWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The choice is made once per gesture, at ACTION_DOWN. Only a page that cannot scroll
            // either way lets the parent take the gesture. A page already at its top still blocks
            // the parent, because it can scroll down.
            getParent().requestDisallowInterceptTouchEvent(canScrollVertically(1) || canScrollVertically(-1));
        }
        return super.onTouchEvent(event);
    }
}
