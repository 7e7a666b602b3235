/*
 * Circular progress indicator in the main theme color with a bar width of 8 and a 25dp radius
 * converted to pixels, set up by initLoading from both constructors. It calls spin during
 * construction, so it starts animating as soon as it is created, without a separate start call.
 */
package com.teldabex.cn.android.module.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.MaterialProgressBar;
import com.teldabex.cn.android.utils.DisplayUtils;

public class LiveFloatLoadingView extends MaterialProgressBar {

    public LiveFloatLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLoading();
    }

    public LiveFloatLoadingView(Context context) {
        super(context);
        initLoading();
    }

    private void initLoading() {
        this.setBarColor(getResources().getColor(R.color.teldabex_color_main));
        this.setBarWidth(8);
        this.setCircleRadius(DisplayUtils.dp2px(25));
        spin();
    }
}
