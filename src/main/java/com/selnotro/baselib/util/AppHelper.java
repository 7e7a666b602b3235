package com.selnotro.baselib.util;

import android.content.Context;

public class AppHelper {

    /**
     * px per dp of the screen
     */
    public static float getPXScale(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
