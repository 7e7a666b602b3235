// Stand-in for the pull-to-refresh library's SwipeListView (not served): a ListView whose rows are wider
// than the list by a right part of getRightViewWidth() pixels; a swipe to the left scrolls a row to show
// that part, a swipe back or resetItems hides it again.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

public class SwipeListView extends ListView {
    private final int rightViewWidth;
    private final int touchSlop;
    private View openRow;
    private View touchRow;
    private float downX, downY;
    private int startScroll;
    private boolean swiping;

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rightViewWidth = (int) (80 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public int getRightViewWidth() {
        return rightViewWidth;
    }

    public void resetItems() {
        if (openRow != null) openRow.scrollTo(0, 0);
        openRow = null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            int position = pointToPosition((int) downX, (int) downY);
            touchRow = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
            if (openRow != null && openRow != touchRow) resetItems();
            startScroll = touchRow == null ? 0 : touchRow.getScrollX();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && touchRow != null && isHorizontal(ev)) {
            swiping = true;
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swiping && ev.getAction() == MotionEvent.ACTION_MOVE && touchRow != null && isHorizontal(ev)) swiping = true;
        if (!swiping) return super.onTouchEvent(ev);
        int x = Math.max(0, Math.min(rightViewWidth, startScroll + (int) (downX - ev.getX())));
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                touchRow.scrollTo(x, 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                swiping = false;
                boolean open = x > rightViewWidth / 2;
                touchRow.scrollTo(open ? rightViewWidth : 0, 0);
                openRow = open ? touchRow : null;
                break;
        }
        return true;
    }

    private boolean isHorizontal(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        return dx > touchSlop && dx > Math.abs(ev.getY() - downY);
    }
}
