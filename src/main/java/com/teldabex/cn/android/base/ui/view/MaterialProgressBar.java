/*
 * Draws a rotating arc with a round stroke cap. onDraw advances the angle by the time since the
 * previous frame and schedules the next frame while the view is visible. lastTime links frames,
 * and spin resets it.
 */
package com.teldabex.cn.android.base.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.teldabex.cn.android.R;

/**
 * Material 风格的圆形加载进度: 显示时一段弧线绕圆心旋转, 颜色默认为主色
 */
public class MaterialProgressBar extends View {

    /**
     * 每秒转过的角度
     */
    private static final float DEGREES_PER_SECOND = 270.0f;
    /**
     * The arc covers 270 degrees, which leaves a 90-degree gap.
     */
    private static final float ARC_SWEEP = 270.0f;

    private Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF circleBounds = new RectF();
    private int barWidth;
    private int circleRadius;
    /**
     * Zero means no frame has been drawn yet, so the first frame does not advance the angle.
     */
    private long lastTime;
    private float angle;

    public MaterialProgressBar(Context context) {
        this(context, null);
    }

    public MaterialProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Values are in dp and are converted to pixels. At density 3 this gives a 9 px stroke and
        // a 42 px radius.
        barWidth = (int) (3 * density);
        circleRadius = (int) (14 * density);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setStrokeWidth(barWidth);
        barPaint.setColor(getResources().getColor(R.color.teldabex_color_main));
    }

    public void setBarColor(int color) {
        barPaint.setColor(color);
        invalidate();
    }

    public void setBarWidth(int barWidth) {
        this.barWidth = barWidth;
        barPaint.setStrokeWidth(barWidth);
        invalidate();
    }

    public void setCircleRadius(int circleRadius) {
        this.circleRadius = circleRadius;
        requestLayout();
    }

    public void spin() {
        // Restarting the clock keeps the next frame from adding all the time since the last frame
        // it drew, for example after the view was hidden.
        lastTime = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sides use the larger of the horizontal and vertical padding sums. For example,
        // radius 42, stroke 9 and padding 8 on each side give 84 + 9 + 16 = 109.
        int size = circleRadius * 2 + barWidth + Math.max(getPaddingLeft() + getPaddingRight(),
                getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is reduced so that half the stroke fits inside the smaller side of the view
        // when the view is given less than it measured.
        float radius = Math.min(circleRadius, (Math.min(getWidth(), getHeight()) - barWidth) / 2f);
        circleBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        long now = SystemClock.uptimeMillis();
        if (lastTime > 0) {
            // Each frame adds elapsed ms * 270 / 1000 degrees. A 16 ms frame adds 4.32 degrees,
            // and the result is kept below 360.
            angle = (angle + (now - lastTime) * DEGREES_PER_SECOND / 1000f) % 360;
        }
        lastTime = now;
        canvas.drawArc(circleBounds, angle, ARC_SWEEP, false, barPaint);
        // Once the view is not VISIBLE, no new frame is scheduled, so the animation stops and
        // lastTime keeps the old time.
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
