package com.selnotro.ui.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selnotro.ui.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the wheel widget library's WheelView (its listener interfaces and adapter interface
 * are in src/main): a column of the visible items around the current one, from the adapter's item
 * views. A tap on an item makes it current; changing listeners hear each change.
 */
public class WheelView extends LinearLayout {

    private WheelViewAdapter viewAdapter;
    private int visibleItems = 5;
    private int currentItem;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuild();
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        viewAdapter = adapter;
        currentItem = 0;
        rebuild();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        // An out-of-range index is clamped here, so 9 with 7 items becomes 6; the library's wheel,
        // when not cyclic, ignores such an index and keeps the current item.
        index = Math.max(0, Math.min(count - 1, index));
        int old = currentItem;
        currentItem = index;
        viewAdapter.setCurrentSelected(index);
        rebuild();
        if (old != index) {
            for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
    }

    private void rebuild() {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        int half = visibleItems / 2;
        // Rows are only laid out in a column, with none of the library wheel's dragging, flinging
        // or scroll animation.
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            View item;
            if (i < 0 || i >= count) {
                item = viewAdapter.getEmptyItem(null, this);
            } else {
                final int index = i;
                item = viewAdapter.getItem(i, null, this);
                item.setSelected(i == currentItem);
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCurrentItem(index);
                    }
                });
            }
            if (item != null) {
                addView(item, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }
}
