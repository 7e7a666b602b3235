package com.teldabex.cn.android.widget.multiscroll;

import android.view.View;

/**
 * A page of MultiScrollContainer that scrolls inside itself: the container lets it scroll first
 * while isScrollable(direction) is true (negative direction up, positive down).
 */
public interface MultiScrollChild {

    boolean isScrollable(int direction);

    View getInnerScrollView();
}
