/*
 * A ScrollView that caps its measured height at half the screen height, whatever space its parent
 * offers.
 */
package com.teldabex.cn.android.module.newcart.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.teldabex.cn.android.utils.DisplayUtils;

public class MaxHeightScrollView extends ScrollView {

    private Context context;

    public MaxHeightScrollView(Context context) {
        super(context);
        initContext(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
    }

    private void initContext(Context context) {
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MIN_VALUE equals MeasureSpec.AT_MOST, so e.g. a 1920 px screen lets the view
        // grow up to 960 px, or less when the content is shorter. The parent's own height limit is
        // replaced.
        try {
            // Caps the height at half of the screen
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(DisplayUtils.getScreenHeight() / 2, Integer.MIN_VALUE);
        } catch (Exception e) {
            // If the screen size lookup throws, the parent's original spec is used.
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

}
