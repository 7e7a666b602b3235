/*
 * Supplies a fixed array of strings to a wheel picker. The constructor applies one text size, the
 * same color for normal and selected text, a divider color and 5 dp padding on each axis.
 */
package com.teldabex.cn.android.module.order.ui.adapter;

import android.content.Context;
import android.graphics.Color;

import com.teldabex.cn.android.utils.DisplayUtils;
import com.teldabex.cn.android.widget.wheelview.AbstractWheelAdapter;

public class WheelStringAdapter extends AbstractWheelAdapter<String> {

    private String[] items;

    public WheelStringAdapter(Context context, String[] items) {
        super(context, items);
        this.items = items;
        setTextSize(15);
        setTextColor(Color.parseColor("#333333"));
        setSelectedColor(Color.parseColor("#333333"));
        setDividerColor(Color.parseColor("#CCCCCC"));
        setPaddingHorizontal(DisplayUtils.dp2px(5.0F));
        setPaddingVertical(DisplayUtils.dp2px(5.0F));
    }

    @Override
    public CharSequence getItem(int index) {
        // An index outside the array returns null instead of throwing.
        return index >= 0 && index < items.length ? items[index] : null;
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    /**
     * This swaps only the array read by getItem and getItemCount. The constructor's super call
     * received the earlier array.
     */
    public void setItems(String[] items) {
        this.items = items;
    }

}
