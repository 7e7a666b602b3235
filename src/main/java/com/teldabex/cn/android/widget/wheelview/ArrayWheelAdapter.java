/*
 * Backs a wheel with an array. The item count is the array length, and an item's text is its
 * toString. The four extra setters only forward to the base class's row-style setters.
 */
package com.teldabex.cn.android.widget.wheelview;

import android.content.Context;

/**
 * WheelView items from an array, shown with toString().
 */
public class ArrayWheelAdapter<T> extends AbstractWheelAdapter<T> {

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context, items);
    }

    @Override
    public CharSequence getItemText(int index) {
        // Null for an index outside the array or a null element; bindRow then shows an empty row,
        // as for index -1 above the first item.
        return index >= 0 && index < values.length && values[index] != null ? values[index].toString() : null;
    }

    @Override
    public int getItemsCount() {
        return values.length;
    }

    public void setSelectTextColor(int color) {
        setSelectedTextColor(color);
    }

    public void setUnSelectTextColor(int color) {
        setUnselectedTextColor(color);
    }

    public void setTextPaddingTop(int padding) {
        setItemPaddingTop(padding);
    }

    public void setTextPaddingBottom(int padding) {
        setItemPaddingBottom(padding);
    }
}
