/*
 * Draws a page indicator for a ViewPager: a row of dots on a rounded, translucent track centered
 * in the view, with the current page's dot in solid white. It listens for page selection and
 * redraws on each change. In arrow mode it draws the first page as a right-pointing triangle
 * instead of a dot. Nothing is drawn until setPageInfo supplies a nonzero page count.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.teldabex.cn.android.utils.DisplayUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 商品详情页头图指示器
 */

@NBSInstrumented
public class ProductDetailTopIndicator extends View implements ViewPager.OnPageChangeListener {
    private int pageCount;
    private int currentPage;
    private boolean arrowMode;

    private int indicatorHeight;
    private int dotSize;
    private int dotPadding;
    private int arrowHeight;

    private Paint paint;
    private RectF trackRect;
    /**
     * Colors are ARGB: a translucent black track, half-transparent white for other pages and
     * opaque white for the current page.
     */
    private int trackColor = 0x4B000000;
    private int inactiveColor = 0x7fffffff;
    private int activeColor = 0xffffffff;
    private Path arrowPath;

    public ProductDetailTopIndicator(Context context) {
        super(context);

        trackRect = new RectF();
        arrowPath = new Path();
        initDimensions();
    }

    public ProductDetailTopIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        trackRect = new RectF();
        arrowPath = new Path();
        initDimensions();
    }

    public ProductDetailTopIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        trackRect = new RectF();
        arrowPath = new Path();
        initDimensions();
    }

    private void initDimensions() {
        indicatorHeight = DisplayUtils.dp2px(15);
        dotPadding = DisplayUtils.dp2px(10);
        dotSize = DisplayUtils.dp2px(5);
        arrowHeight = DisplayUtils.dp2px(6);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height is always the fixed 15dp, whatever the parent asks for; the width takes the
        // spec size.
        setMeasuredDimension(width, indicatorHeight);
    }

    public void setPageInfo(int pageCount, boolean arrowMode) {
        this.pageCount = pageCount;
        this.arrowMode = arrowMode;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        NBSEventTraceEngine.onPageSelectedEnter(position, this);
        currentPage = position;
        invalidate();
        NBSEventTraceEngine.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        // Nothing is drawn before layout or while there are no pages.
        if (width == 0 || pageCount == 0) {
            return;
        }

        // Two paddings plus pageCount dots, with a one-dot-wide gap between neighbours. For three
        // pages with 10dp padding and 5dp dots, that is 10 + 20 + 5 + 10 = 45dp, centered in the
        // view.
        int trackWidth = dotPadding + 2 * dotSize * (pageCount - 1) + dotSize + dotPadding;
        paint.setColor(trackColor);
        trackRect.set(width / 2 - trackWidth / 2, 0, width / 2 + trackWidth / 2, indicatorHeight);
        // A corner radius of half the height gives the track pill-shaped ends.
        canvas.drawRoundRect(trackRect, indicatorHeight / 2, indicatorHeight / 2, paint);

        int firstDotLeft = width / 2 - trackWidth / 2 + dotPadding;
        int firstDotCenterX = firstDotLeft + dotSize / 2;

        for (int i = 0; i < pageCount; i++) {
            // Dot centers are two dot sizes apart, which leaves a gap one dot wide.
            int centerX = firstDotCenterX + 2 * dotSize * i;

            if (currentPage == i) {
                paint.setColor(activeColor);
            } else {
                paint.setColor(inactiveColor);
            }

            // In arrow mode, page 0 is a triangle dotSize wide and arrowHeight tall, with its tip
            // at the right edge of the dot's slot and vertically centered.
            if (!arrowMode || i != 0) {
                canvas.drawCircle(centerX, indicatorHeight / 2, dotSize / 2, paint);
            } else {
                int top = indicatorHeight / 2 - arrowHeight / 2;
                int left = centerX - dotSize / 2;
                arrowPath.reset();
                arrowPath.moveTo(left, top);
                arrowPath.lineTo(centerX + dotSize / 2, indicatorHeight / 2);
                arrowPath.lineTo(left, top + arrowHeight);
                arrowPath.close();
                canvas.drawPath(arrowPath, paint);
            }
        }
    }
}
