/*
 * Draws one dot per banner item, centered horizontally in a 20dp-high strip. The selected dot is
 * drawn as a 5dp ring and the rest as 3dp filled dots. setPageCount sets the number of dots, and
 * onPageSelected2 from the pager moves the selection and repaints.
 */
package com.teldabex.cn.android.module.main.ui.view.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.teldabex.cn.android.utils.DisplayUtils;

public class ChannelBannerIndicator extends View implements HomeBannerViewPager.BannerPageListener {

    private int indicatorHeight;
    private int dotSize;
    private int smallDotSize;
    private int strokeWidth;
    private int pageCount;
    private Paint paint;
    private int currentIndex;

    public ChannelBannerIndicator(Context context) {
        super(context);
        initPaint();
    }

    public ChannelBannerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ChannelBannerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        indicatorHeight = DisplayUtils.dp2px(20);
        dotSize = DisplayUtils.dp2px(5);
        smallDotSize = DisplayUtils.dp2px(3);
        // Stroke width is in raw pixels, not converted from dp.
        strokeWidth = 1;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xff333333);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(measuredWidth, indicatorHeight);
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        invalidate();
    }

    @Override
    public void onPageSelected2(int position) {
        if(pageCount > 0) {
            // Positions past the item count wrap: with 3 pages, position 7 gives 7 % 3 = 1. The
            // pageCount check keeps the modulo from dividing by zero.
            int pageIndex = position % pageCount;
            if(currentIndex != pageIndex) {
                currentIndex = pageIndex;
                invalidate();
            }
        }
    }

    @Override
    public void onPageScrolled2(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int measuredWidth = getWidth();
        if(measuredWidth != 0 && pageCount != 0) {
            int pageDotSize = dotSize;
            // n dots with a one-dot gap between each pair span dotSize * (2n - 1); a dotSize of 15
            // and 3 pages give 75.
            int fullWidth = pageDotSize * (pageCount * 2 - 1);
            int startLeft = (measuredWidth >> 1) - (fullWidth >> 1);
            // Moves from the row's left edge to the first dot's center: a width of 1080 gives 540
            // - 37 + 7 = 510, so centers fall at 510, 540 and 570.
            startLeft += pageDotSize >> 1;
            for(int i = 0; i < pageCount; i ++) {
                int cx = startLeft + pageDotSize * 2 * i;
                if(currentIndex == i) {
                    // The paint is shared, so both branches set style and stroke before drawing
                    // each circle.
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(strokeWidth);
                    canvas.drawCircle(cx, indicatorHeight >> 1, pageDotSize >> 1, paint);
                } else {
                    paint.setStrokeWidth(0);
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(cx, indicatorHeight >> 1, smallDotSize >> 1, paint);
                }
            }
        }
    }
}
