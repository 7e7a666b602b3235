package com.teldabex.cn.android.widget.wheelview;

import android.content.Context;
import android.widget.TextView;

/**
 * Items of a WheelView: their texts and how a row looks (text size, colours of the selected and
 * the other rows, row padding).
 */
public abstract class AbstractWheelAdapter<T> {

    protected Context context;
    protected T[] values;
    private int textSize = 15;
    private int textColor = 0xFF333333;
    private int selectedTextColor = 0xFF333333;
    private int unselectedTextColor = 0xFFCCCCCC;
    private int paddingTop;
    private int paddingBottom;

    public AbstractWheelAdapter(Context context, T[] values) {
        this.context = context;
        this.values = values;
    }

    public abstract CharSequence getItemText(int index);

    public abstract int getItemsCount();

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    public void setUnselectedTextColor(int unselectedTextColor) {
        this.unselectedTextColor = unselectedTextColor;
    }

    public void setItemPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public void setItemPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    /**
     * Shows item index in the row, blank when there is no such item.
     */
    void bindRow(TextView row, int index, boolean selected) {
        CharSequence text = index >= 0 && index < getItemsCount() ? getItemText(index) : null;
        row.setText(text == null ? "" : text);
        row.setTextSize(textSize);
        row.setTextColor(selected ? (selectedTextColor != 0 ? selectedTextColor : textColor) : unselectedTextColor);
        row.setPadding(0, paddingTop, 0, paddingBottom);
    }
}
