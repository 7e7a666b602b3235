/*
 * Wheel adapter for a list of area names, fixing text size, colours and vertical padding when it
 * is built.
 */
package com.teldabex.cn.android.module.order.ui.adapter;

import android.content.Context;
import android.graphics.Color;

import com.teldabex.cn.android.utils.DisplayUtils;
import com.teldabex.cn.android.widget.wheelview.ArrayWheelAdapter;

/**
 * 描述:地区adapter
 */

public class AreaAdapter extends ArrayWheelAdapter<String> {

    /**
     * getItemText and getItemsCount read this field, so resetArray changes what the wheel reports.
     */
    private String[] items;

    public AreaAdapter(Context context, String[] items) {
        super(context, items);

        this.items = items;

        setTextSize(15);
        setTextColor(Color.parseColor("#333333"));
        setSelectTextColor(Color.parseColor("#333333"));
        setUnSelectTextColor(Color.parseColor("#CCCCCC"));

        setTextPaddingTop(DisplayUtils.dp2px(5));
        setTextPaddingBottom(DisplayUtils.dp2px(5));
    }

    @Override
    public CharSequence getItemText(int index) {
        // An out-of-range index yields null; with three items, index 3 or -1 both return null.
        return index >= 0 && index < items.length ? items[index] : null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    /**
     * The new array must not be null, since getItemsCount reads its length.
     */
    public void resetArray(String[] array) {
        items = array;
    }
}
