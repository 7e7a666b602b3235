/*
 * A percent-based relative layout whose height is derived from its measured width at a fixed
 * 320:750 ratio. The block therefore keeps the same proportions at whatever width the parent
 * grants.
 */
package com.teldabex.cn.android.module.main.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.percent.PercentRelativeLayout;
import android.util.AttributeSet;
import android.view.View;

public class HomeNewCustomerMeasureLayout extends PercentRelativeLayout {
    public HomeNewCustomerMeasureLayout(Context context) {
        this(context, null);
    }

    public HomeNewCustomerMeasureLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeNewCustomerMeasureLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度固定为宽度的 320 / 750
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // Integer division truncates: width 1080 gives 345600 / 750 = 460 px, and width 750 gives
        // exactly 320.
        int height = width * 320 / 750;

        // EXACTLY passes the derived height to the children as fixed, so the content height has no
        // effect on it.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }
}
