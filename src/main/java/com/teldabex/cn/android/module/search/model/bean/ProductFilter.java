/*
 * A single filter option with display fields, a type code from the FILTER_TYPE constants and two
 * separate selection markers: the received selected string and the local isSelected flag.
 */
package com.teldabex.cn.android.module.search.model.bean;

import android.text.TextUtils;

/**
 * 筛选条件
 */
public class ProductFilter {

    public static final int FILTER_TYPE_BRAND = 0;
    public static final int FILTER_TYPE_CATE = 1;
    public static final int FILTER_TYPE_EFFECT = 2;
    public static final int FILTER_TYPE_HOUSE = 3;
    public static final int FILTER_TYPE_PRICE = 4;
    /**
     * Value of selected that marks an option as already chosen when received.
     */
    public static final String SELECTED_TAG = "1";


    public String name;
    public String img;
    public int filterType;
    public int subFilterType;
    public String selected;
    public String count;
    public String sortLetters; //显示数据拼音的首字母
    public boolean isSelected;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ProductFilter that = (ProductFilter) o;

        // Identity is filterType, subFilterType and name only, so selection state, count and image
        // are ignored; a null name throws NullPointerException.
        return filterType == that.filterType && subFilterType == that.subFilterType && name.equals(that.name);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal filters hash alike; a null name throws
        // here too.
        int result = name.hashCode();
        result = 31 * result + filterType;
        result = 31 * result + subFilterType;
        return result;
    }


    /**
     * 获取初始时的selected,为了与选中状态区别
     */
    public boolean isInitSelected() {
        // True only when the received selected string equals SELECTED_TAG; null or any other value
        // gives false, whatever isSelected holds.
        return !TextUtils.isEmpty(selected) && SELECTED_TAG.equals(selected);
    }
}
