package com.teldabex.cn.android.module.user.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * 滑动删除的ListView: a row is a full-width left item followed by a right button of
 * getRightViewWidth(); dragging a row left scrolls the button into view, and a row slid more than
 * half the button's width stays open until another row is touched or resetItems is called.
 */
public class SwipeListView extends ListView {

    private final int rightViewWidth;
    private float downX;
    private float downY;
    private View touchedRow;
    private View openRow;

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rightViewWidth = (int) (80 * context.getResources().getDisplayMetrics().density);
    }

    public int getRightViewWidth() {
        return rightViewWidth;
    }

    /**
     * Closes the open row, e.g. after its item was deleted.
     */
    public void resetItems() {
        if (openRow != null) {
            openRow.scrollTo(0, 0);
            openRow = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                touchedRow = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
                if (openRow != null && openRow != touchedRow) {
                    resetItems();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = downX - ev.getX();
                if (touchedRow != null && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    int base = touchedRow == openRow ? rightViewWidth : 0;
                    touchedRow.scrollTo((int) Math.max(0, Math.min(rightViewWidth, base + dx)), 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchedRow != null && touchedRow == openRow && touchedRow.getScrollX() == 0) {
                    openRow = null;
                }
                if (touchedRow != null && touchedRow.getScrollX() > 0) {
                    boolean open = touchedRow.getScrollX() > rightViewWidth / 2;
                    touchedRow.scrollTo(open ? rightViewWidth : 0, 0);
                    openRow = open ? touchedRow : null;
                    touchedRow = null;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
