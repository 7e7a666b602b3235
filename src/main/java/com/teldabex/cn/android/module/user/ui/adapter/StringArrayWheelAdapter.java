/*
 * Supplies a string array to a wheel picker. The constructor sets the text size, the colours and
 * 5dp of vertical item padding. Selected and default text share the dark colour, while unselected
 * items are light grey.
 */
package com.teldabex.cn.android.module.user.ui.adapter;

import android.content.Context;
import android.graphics.Color;

import com.teldabex.cn.android.utils.DisplayUtils;
import com.teldabex.cn.android.widget.wheelview.AbstractWheelAdapter;

/**
 * 字符串数组的滚轮适配器
 */

public class StringArrayWheelAdapter extends AbstractWheelAdapter<String> {
    private String[] values;
    public StringArrayWheelAdapter(Context context, String[] values) {
        super(context, values);
        this.values = values;
        setTextSize(15);
        setTextColor(Color.parseColor("#333333"));
        setSelectedTextColor(Color.parseColor("#333333"));
        setUnselectedTextColor(Color.parseColor("#CCCCCC"));
        setItemPaddingTop(DisplayUtils.dp2px(5));
        setItemPaddingBottom(DisplayUtils.dp2px(5));
    }

    @Override
    public CharSequence getItemText(int index) {
        // Out-of-range indexes, including negative ones, return null instead of throwing.
        return index >= 0 && index < values.length ? values[index] : null;
    }

    @Override
    public int getItemsCount() {
        return values.length;
    }

    public void setValues(String[] values) {
        // Swaps the array read by getItemText and getItemsCount. The call itself triggers no
        // redraw.
        this.values = values;
    }
}
