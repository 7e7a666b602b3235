/*
 * Callback contract for touch events and scroll changes on a WebView.
 */
package com.teldabex.cn.android.webkit;

import android.view.MotionEvent;
import android.webkit.WebView;

public interface OnWebTouchAndScrollListener
{
	public boolean onTouch(WebView v, MotionEvent event);

	public void onScrollChanged(WebView view);
}
