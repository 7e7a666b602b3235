/*
 * A full-screen touch layer that drags a set of registered views sideways and snaps them to open,
 * at offset 0, or closed, at one page width. Move events add to offsetX, which is kept in 0 to
 * pageWidth and set as translationX on every registered view. On release or cancel, settleOffset
 * picks the resting side and animates there. canScroll is false during that animation, so touches
 * are refused until an animation ends.
 */
package com.teldabex.cn.android.module.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.teldabex.cn.android.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveTransOffsetView extends View {

    private float touchDownX;

    private float offsetX;

    private int screenWidth;

    private int screenHeight;

    /**
     * Starts open, with the views at offset 0.
     */
    private boolean isOpened = true;

    private int pageWidth;

    private List<View> offsetViews = new ArrayList<>();

    /**
     * False while the settle animation runs; onTouchEvent then returns false.
     */
    private boolean canScroll = true;

    public LiveTransOffsetView(Context context) {
        super(context);
        init(context);
    }

    public LiveTransOffsetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LiveTransOffsetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        screenWidth = DisplayUtils.getScreenWidth();
        screenHeight = DisplayUtils.getAvailableHeight(context);
        pageWidth = DisplayUtils.getScreenWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's specs and always takes the screen width and available height read
        // in init.
        super.onMeasure(MeasureSpec.makeMeasureSpec(screenWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(screenHeight, MeasureSpec.EXACTLY));
    }

    public void addOffsetView(View view) {
        if (view != null) {
            offsetViews.add(view);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on ACTION_DOWN means Android sends this view no more events from that
        // gesture.
        if (offsetViews.isEmpty() || !canScroll) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                settleOffset();
                break;
            case MotionEvent.ACTION_CANCEL:
                settleOffset();
                break;
            case MotionEvent.ACTION_MOVE:
                // Adds only the movement since the last event, then moves touchDownX forward.
                // Offset 0 dragged from x=100 to x=160 gives 60. Values below 0 are clamped, so
                // the views cannot go left of open; values above pageWidth are clamped, so they
                // cannot go right of closed.
                offsetX = event.getX() - touchDownX + offsetX;
                offsetX = offsetX > 0 ? Math.min(offsetX, pageWidth) : 0;
                applyOffset();
                touchDownX = event.getX();
                break;
        }
        return true;
    }

    // Toggles state once the drag passes 80px, then animates all views to the resting offset.
    private void settleOffset() {

        // The drag is measured from the current resting side: open compares offsetX with 0, closed
        // compares it with pageWidth. Closed with pageWidth 1080 and offsetX 990 gives |-90| = 90
        // > 80, so it flips to open.
        if (Math.abs((isOpened ? (int) offsetX : (int) (offsetX - pageWidth))) > 80) {
            isOpened = !isOpened;
        }

        canScroll = false;
        if (isOpened) {
            offsetX = 0;
        } else {
            offsetX = pageWidth;
        }
        for (View view : offsetViews) {
            // Each view gets an end action, and every one of them sets canScroll back to true.
            view.animate().translationX(offsetX).setDuration(300).withEndAction(new Runnable() {
                @Override
                public void run() {
                    canScroll = true;
                }
            });
        }

    }

    private void applyOffset() {
        for (View view : offsetViews) {
            view.setTranslationX(offsetX);
        }
    }
}
