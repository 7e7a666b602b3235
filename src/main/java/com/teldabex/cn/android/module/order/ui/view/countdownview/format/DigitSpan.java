/*
 * Draws a character range as text on a rounded background box, sized so that each digit takes the
 * same fixed width. The layout calls getSize to reserve width and draw to paint it. Both go
 * through measureSpan, so the drawn box matches the reserved space. The five-entry padding array
 * is indexed by the constants at the bottom as left, top, right, bottom and end. End is the blank
 * gap left after the box.
 */
package com.teldabex.cn.android.module.order.ui.view.countdownview.format;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class DigitSpan extends ReplacementSpan {
    private int backgroundColor;
    private int textColor;
    private float[] padding;
    /**
     * Width of the widest glyph from 0 to 9. It is measured once, on first use, with the paint
     * given then. Zero means it has not been measured yet.
     */
    private float digitWidth;

    public DigitSpan(int backgroundColor, int textColor, float[] padding) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.padding = padding;
        this.digitWidth = 0;
    }

    private boolean isDigits(CharSequence text, int start, int end) {
        for (; start < end; start++) {
            if (!Character.isDigit(text.charAt(start))) return false;
        }
        return true;
    }

    private float measureSpan(Paint paint, CharSequence text, int start, int end) {
        float width;
        if (isDigits(text, start, end)) {
            if (digitWidth == 0) {
                measureDigits(paint);
            }

            // Every digit gets the same width, so changing digits do not shift the text. For
            // example, a digitWidth of 10 and paddings of 2 give (10+2+2+2)*1 = 16 for one digit.
            width = (digitWidth + padding[PADDING_LEFT_IDX] + padding[PADDING_RIGHT_IDX] + padding[PADDING_END_IDX]) * (end - start);
        } else {
            width = paint.measureText(text, start, end) + padding[PADDING_LEFT_IDX] + padding[PADDING_RIGHT_IDX] + padding[PADDING_END_IDX];
        }
        return width;
    }

    private void measureDigits(Paint paint) {
        for (int i = 0; i < 10; i++) {
            float w = paint.measureText(String.valueOf(i));
            if (w > digitWidth) digitWidth = w;
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            paint.getFontMetricsInt(fm);
        }
        return Math.round(measureSpan(paint, text, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The box stops short of the end padding, which leaves that gap blank. It extends below
        // the line by the top and bottom padding.
        RectF rectF = new RectF(x, top, x + measureSpan(paint, text, start, end) - padding[PADDING_END_IDX], bottom + padding[PADDING_BOTTOM_IDX] + padding[PADDING_TOP_IDX]);
        RectF clip = new RectF(canvas.getClipBounds());

        // if padding is larger than the region we can draw the background is not correct
        // reduce so it fits
        if (clip != null && !clip.contains(rectF)) {
            float expand = 0;
            if (rectF.bottom > clip.bottom) expand += (rectF.bottom - clip.bottom);
            if (rectF.top < clip.top) expand += (clip.top - rectF.top);
            if (expand > 0) {
                // Shrinks the top and bottom padding in the span's own array by half the overflow
                // each, clamped at zero. Later draws of this span keep the reduced values.
                padding[PADDING_TOP_IDX] -= (expand / 2);
                if (padding[PADDING_TOP_IDX] < 0) padding[PADDING_TOP_IDX] = 0;
                padding[PADDING_BOTTOM_IDX] -= (expand / 2);
                if (padding[PADDING_BOTTOM_IDX] < 0) padding[PADDING_BOTTOM_IDX] = 0;
            }

            rectF.intersect(clip);
        }

        paint.setColor(backgroundColor);
        float radius = paint.getTextSize() / 4f;
        canvas.drawRoundRect(rectF, radius, radius, paint);
        paint.setColor(textColor);

        // The text is inset by the left padding and its baseline is moved down by the top padding.
        canvas.drawText(text, start, end, x + padding[PADDING_LEFT_IDX], y + padding[PADDING_TOP_IDX], paint);
    }

    private static final int PADDING_LEFT_IDX = 0;
    private static final int PADDING_TOP_IDX = 1;
    private static final int PADDING_RIGHT_IDX = 2;
    private static final int PADDING_BOTTOM_IDX = 3;
    private static final int PADDING_END_IDX = 4;
}
