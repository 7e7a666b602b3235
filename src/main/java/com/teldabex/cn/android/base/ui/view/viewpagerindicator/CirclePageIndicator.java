/*
 * Draws one dot per ViewPager page in a centred row and fills the dot of the current page.
 * setViewPager subscribes this view to the pager's page changes and copies its current item, and
 * onPageSelected then moves the filled dot. The page count comes from the pager's adapter on every
 * measure and draw. Both use the same gap of two radii between dots.
 */
package com.teldabex.cn.android.base.ui.view.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager 下方的圆点指示: 每页一个点, 当前页的点为实心
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private int currentPage;
    /**
     * 3dp in pixels; at density 2 it is 6.
     */
    private float radius;
    private Paint pageFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 3 * getResources().getDisplayMetrics().density;
        pageFill.setColor(Color.parseColor("#66FFFFFF"));
        fill.setColor(Color.WHITE);
    }

    public void setViewPager(ViewPager viewPager) {
        // Unhooks from an earlier pager so its page changes stop moving this dot.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        // Copied so the right dot is filled before any page change arrives.
        currentPage = viewPager.getCurrentItem();
        // The measured width follows the page count, so a wrap-content indicator measures again.
        requestLayout();
        invalidate();
    }

    private int getCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Count diameters plus count-1 equal gaps: 3 pages, radius 6 and no padding give 36 + 24 =
        // 60.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + (count - 1) * radius * 2);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        float step = radius * 4;
        // Centres the row: width 60, 3 pages and step 24 give startX 6 and centres at 6, 30 and
        // 54.
        float startX = (getWidth() - (count - 1) * step) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + i * step, cy, radius, i == currentPage ? fill : pageFill);
        }
    }

    /**
     * Left empty, so the dot jumps on selection rather than sliding during a drag.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
