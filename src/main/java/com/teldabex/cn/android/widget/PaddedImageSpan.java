/*
 * An ImageSpan whose width in the text is the drawable's width plus endMargin, which leaves blank
 * space after the image. Its draw centres the drawable between the line's top and bottom rather
 * than placing it on the baseline.
 */
package com.teldabex.cn.android.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 文字中的图片, 后面留出 endMargin 的空白, 图片在行内竖直居中
 */
public class PaddedImageSpan extends ImageSpan {

    private int endMargin;

    public PaddedImageSpan(Drawable drawable) {
        super(drawable);
    }

    public void setEndMargin(int endMargin) {
        this.endMargin = endMargin;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The extra width only reserves space, because draw paints nothing in it.
        return super.getSize(paint, text, start, end, fm) + endMargin;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // Example: top 0, bottom 60 and a drawable 40 tall give 0 + (60 - 40) / 2 = 10, so there
        // are 10 pixels above and below. The drawable's bounds must already be set, because the
        // height comes from them.
        int transY = top + (bottom - top - drawable.getBounds().height()) / 2;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
