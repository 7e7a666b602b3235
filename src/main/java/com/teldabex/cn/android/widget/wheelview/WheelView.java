/*
 * Shows three equal-height TextViews for the items just before, at and just after a current index
 * that an adapter supplies. setCurrentItem is the one path that changes the index. The row click
 * handlers, setViewAdapter and outside callers all go through it, and it clamps the index, rebinds
 * all three rows and then tells the listener.
 */
package com.teldabex.cn.android.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A picker column: the current item between the one before and the one after. Tapping the row
 * above or below moves the current item one step.
 */
public class WheelView extends LinearLayout {

    public interface OnItemChangedListener {
        void onChanged(WheelView wheel, int oldValue, int newValue);
    }

    private final TextView[] rows = new TextView[3];
    private AbstractWheelAdapter<?> adapter;
    private OnItemChangedListener listener;
    private int currentItem;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int i = 0; i < rows.length; i++) {
            // step is -1, 0 and +1 for the top, middle and bottom rows. Tapping the middle row
            // sets the same index, which rebinds the rows but fires no change.
            final int step = i - 1;
            rows[i] = new TextView(context);
            rows[i].setGravity(Gravity.CENTER);
            rows[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(currentItem + step);
                }
            });
            // Height 0 with weight 1 gives each of the three rows an equal share of the column's
            // height.
            addView(rows[i], new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    public void setViewAdapter(AbstractWheelAdapter<?> adapter) {
        this.adapter = adapter;
        // Reapplies the index so it is clamped to the new adapter's count and the rows are drawn.
        // A shorter adapter can therefore fire the listener from here.
        setCurrentItem(currentItem);
    }

    public AbstractWheelAdapter<?> getViewAdapter() {
        return adapter;
    }

    public void setOnItemChangedListener(OnItemChangedListener listener) {
        this.listener = listener;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Clamps index to the adapter's items, shows it and tells the listener when it changed.
     */
    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        int old = currentItem;
        // With 10 items, 12 becomes 9 and -1 becomes 0. With no adapter or no items, count - 1 is
        // -1, min gives -1 and max gives 0, so the index rests at 0.
        currentItem = Math.max(0, Math.min(index, count - 1));
        if (adapter != null) {
            for (int i = 0; i < rows.length; i++) {
                // Row i shows item currentItem + i - 1. At item 0 the top row gets -1, which
                // bindRow blanks. Only the middle row gets the selected colour.
                adapter.bindRow(rows[i], currentItem + i - 1, i == 1);
            }
        }
        // Runs after the rows are redrawn and only on a real change, so repeated taps at either
        // end of the list stay silent.
        if (old != currentItem && listener != null) {
            listener.onChanged(this, old, currentItem);
        }
    }
}
