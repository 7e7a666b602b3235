package com.teldabex.cn.android.module.brand.util;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * Theme colours of the brand pages come as "#rrggbb" strings.
 */
public class BrandColors {

    /**
     * The colour of hex, else of fallback, else grey.
     */
    public static int parseHexColor(String hex, String fallback) {
        for (String s : new String[]{hex, fallback}) {
            if (!TextUtils.isEmpty(s)) {
                try {
                    return Color.parseColor(s.startsWith("#") ? s : "#" + s);
                } catch (IllegalArgumentException e) {
                    // try the next one
                }
            }
        }
        return Color.GRAY;
    }
}
