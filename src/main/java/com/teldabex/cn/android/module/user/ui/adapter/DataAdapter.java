/*
 * Supplies string entries to the date and time wheel picker, with 15-size text, dark selected and
 * light grey unselected colours, and 5 dp padding above and below each entry. The wheel reads
 * entries through getItemText and getItemsCount, and both read this class's own array.
 */
package com.teldabex.cn.android.module.user.ui.adapter;

import android.content.Context;
import android.graphics.Color;

import com.teldabex.cn.android.utils.DisplayUtils;
import com.teldabex.cn.android.widget.wheelview.ArrayWheelAdapter;

/**
 * 类名称：DataAdapter
 * 类描述：选择日期 时间 数据适配器
 */
public class DataAdapter extends ArrayWheelAdapter<String> {

    /**
     * The count and text lookups read this array, and resetArray replaces it. The reference passed
     * to the superclass constructor is not changed here.
     */
    private String[] items;

    public DataAdapter(Context context, String[] items) {
        super(context, items);
        this.items = items;
        setTextSize(15);

        setTextColor(Color.parseColor("#333333"));
        setSelectTextColor(Color.parseColor("#333333"));
        setUnSelectTextColor(Color.parseColor("#CCCCCC"));
        setTextPaddingTop(DisplayUtils.dp2px(5.0F));
        setTextPaddingBottom(DisplayUtils.dp2px(5.0F));
    }

    @Override
    public CharSequence getItemText(int index) {
        // An index outside the array, such as -1 or items.length, returns null instead of
        // throwing.
        if (index >= 0 && index < items.length) {
            return items[index];
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    //重置数组
    public void resetArray(String[] items) {
        this.items = items;
    }


}
