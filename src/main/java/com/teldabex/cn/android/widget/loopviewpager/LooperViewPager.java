/*
 * A ViewPager for LoopPagerAdapter. When scrolling settles on either copy page, it jumps without
 * animation to the matching real page, so swiping keeps going round. It can also page forward on a
 * timer. The timer pauses while a finger is down, restarts a full interval on release, and is
 * cleared when the view leaves the window.
 */
package com.teldabex.cn.android.widget.loopviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 配合 LoopPagerAdapter 无限循环的 ViewPager: 停在副本页时无动画跳到对应真实页; 可定时自动翻页, 手指按下时暂停
 */
public class LooperViewPager extends ViewPager {

    private int autoScrollInterval;
    /**
     * Set by startAutoScroll and cleared by stopAutoScroll. The task and the touch handling both
     * check it.
     */
    private boolean autoScrolling;

    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // The task stops rescheduling itself when auto scroll is off or there is at most one
            // page. Example with 3 real pages: from position 3 it moves to 4, the first page's
            // copy, and the idle jump then goes to 1.
            if (autoScrolling && getAdapter() != null && getAdapter().getCount() > 1) {
                setCurrentItem(getCurrentItem() + 1, true);
                postDelayed(this, autoScrollInterval);
            }
        }
    };

    public LooperViewPager(Context context) {
        this(context, null);
    }

    public LooperViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Waiting for idle makes the jump happen only after the drag or animation has
                // ended.
                if (state == SCROLL_STATE_IDLE) {
                    jumpFromCopy();
                }
            }
        });
    }

    private void jumpFromCopy() {
        if (!(getAdapter() instanceof LoopPagerAdapter)) {
            return;
        }
        LoopPagerAdapter adapter = (LoopPagerAdapter) getAdapter();
        int position = getCurrentItem();
        // Example with 3 real pages: position 0 maps to real page 2, so item 3; position 4 maps to
        // real page 0, so item 1.
        if (adapter.isLoop() && (position == 0 || position == adapter.getRealCount() + 1)) {
            setCurrentItem(adapter.toRealPosition(position) + 1, false);
        }
    }

    /**
     * 设置循环适配器后停在第 1 个真实页
     */
    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof LoopPagerAdapter && ((LoopPagerAdapter) adapter).isLoop()) {
            // Position 0 is the last page's copy, so starting at 1 shows the first real page.
            setCurrentItem(1, false);
        }
    }

    public void startAutoScroll(int intervalMs) {
        autoScrollInterval = intervalMs;
        autoScrolling = true;
        // Removing first keeps a single pending task even when this is called repeatedly.
        removeCallbacks(autoScrollTask);
        postDelayed(autoScrollTask, intervalMs);
    }

    public void stopAutoScroll() {
        autoScrolling = false;
        removeCallbacks(autoScrollTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (autoScrolling) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                // Pausing stops the timer from paging while a finger is down. Release then posts a
                // full interval again.
                removeCallbacks(autoScrollTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(autoScrollTask);
                postDelayed(autoScrollTask, autoScrollInterval);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending task. autoScrolling stays true, so a later touch release would post
        // it again.
        removeCallbacks(autoScrollTask);
        super.onDetachedFromWindow();
    }
}
