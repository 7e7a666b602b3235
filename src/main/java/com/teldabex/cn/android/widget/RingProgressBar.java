/*
 * A view that draws a full translucent white ring and, over it, a yellow arc for the progress,
 * starting at the top and running clockwise. setProgress clamps the value to 0-100 and
 * invalidates, and onDraw reads the value on each pass.
 */
package com.teldabex.cn.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 环形进度条: a grey ring with the progress (0-100) drawn over it as an arc from the top,
 * clockwise. Shows the beauty-profile percentage on the mine tab.
 */
public class RingProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public RingProgressBar(Context context) {
        this(context, null);
    }

    public RingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 4 dp converted with the display density, for example 12 px at density 3.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the path, so the oval is inset by half its width to keep it
        // inside the view.
        float inset = paint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(0x66FFFFFF);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(0xFFFFD200);
        // The sweep uses float math: progress 25 gives 360 * 25 / 100 = 90 degrees, running from
        // the top (-90) to the right side.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
    }
}
