package com.teldabex.cn.android.interfaces;

import com.teldabex.cn.android.bean.BrandInfo;

import java.util.Comparator;

/**
 * 按首字母排序: A to Z, then the "#" group (names that do not start with a letter).
 */
public class PinyinComparator implements Comparator<BrandInfo> {

    @Override
    public int compare(BrandInfo o1, BrandInfo o2) {
        boolean other1 = "#".equals(o1.getSortLetters());
        boolean other2 = "#".equals(o2.getSortLetters());
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        return o1.getSortLetters().compareTo(o2.getSortLetters());
    }
}
