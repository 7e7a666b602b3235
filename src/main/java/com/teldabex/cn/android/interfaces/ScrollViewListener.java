/*
 * Two callbacks for a ScrollListenerHorizontalScrollView: one gets the new and old x and y
 * offsets, the other gets a position when scrolling stops.
 */
package com.teldabex.cn.android.interfaces;

import com.teldabex.cn.android.widget.ScrollListenerHorizontalScrollView;

public interface ScrollViewListener {

    void onScrollChanged(ScrollListenerHorizontalScrollView scrollView, int x, int y, int oldX, int oldY);

    void onScrollStopStatus(ScrollListenerHorizontalScrollView horizontalScrollView, int verticalScrollPosition);
}
