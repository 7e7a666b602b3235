/*
 * Shows one 5dp ImageView dot per banner item in a row, swapping the selected dot's drawable as
 * the pager reports new pages. setData rebuilds the dots and selects the first one;
 * onPageSelected2 wraps positions by the dot count.
 */
package com.teldabex.cn.android.module.main.ui.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.utils.DisplayUtils;

public class HomeBannerIndicator extends LinearLayout implements HomeBannerViewPager.BannerPageListener {

    /**
     * Holds -1 until setData runs, so no dot counts as selected before then.
     */
    private int currentIndex = -1;

    public HomeBannerIndicator(Context context) {
        super(context);
    }

    public HomeBannerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeBannerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(int size) {
        removeAllViews();
        for(int i = 0; i < size; i ++) {
            addDot(i);
        }
        currentIndex = 0;
        refreshDots();
    }

    @Override
    public void onPageSelected2(int position) {
        int count = getChildCount();
        if(count > 0) {
            // Wraps pager positions by the number of dots: with 4 dots, position 9 gives index 1.
            // With no dots the call is ignored.
            int pageIndex = position % count;
            if(currentIndex != pageIndex) {
                currentIndex = pageIndex;
                refreshDots();
            }
        }
    }

    @Override
    public void onPageScrolled2(int position, float positionOffset, int positionOffsetPixels) {

    }

    private void addDot(int index) {
        ImageView imageView = new ImageView(getContext());
        LinearLayout.LayoutParams layoutParams = new LayoutParams(DisplayUtils.dp2px(5), DisplayUtils.dp2px(5));
        // Only dots after the first get a 5dp left margin, so gaps appear only between dots.
        if(index != 0) {
            layoutParams.leftMargin = DisplayUtils.dp2px(5);
        }
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageResource(R.drawable.common_circle_666666_3);
        addView(imageView, layoutParams);
    }

    private void refreshDots() {
        int childCount = getChildCount();
        for(int i = 0; i < childCount; i ++) {
            ImageView imageView = (ImageView) getChildAt(i);
            // Every dot is reset each time, so the previous selection needs no tracking.
            if(currentIndex == i) {
                imageView.setImageResource(R.drawable.common_circle_transparent_5);
            } else {
                imageView.setImageResource(R.drawable.common_circle_666666_3);
            }
        }
    }


}
