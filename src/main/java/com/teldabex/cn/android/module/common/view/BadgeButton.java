/*
 * Draws a rounded badge, with or without text, over a TextView, centered on the right edge of its
 * top compound drawable or, when there is none, on the right edge of the first text line. The
 * constructor reads the badge text, color, size and visibility from XML attributes into a private
 * BadgeDrawable. onMeasure repositions that drawable after every measure pass, and draw paints it
 * after the TextView's own content so the badge lies on top. The public setters return this so
 * calls can be chained.
 */
package com.teldabex.cn.android.module.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.teldabex.cn.android.R;

/**
 * 类描述：带未读数量的TextView
 */
public final class BadgeButton extends TextView {
    /**
     * Created once in the constructor and never replaced; its bounds are in this view's
     * coordinates and are set by onMeasure.
     */
    private BadgeDrawable badgeDrawable;

    public BadgeButton(Context context) {
        this(context, null);
    }

    public BadgeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The defaults are an opaque pink badge, a 12dp size (36px
        // at density 3) and a hidden badge.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BadgeButton);
        String text = ta.getString(R.styleable.BadgeButton_badgeText);
        int badgeColor = ta.getColor(R.styleable.BadgeButton_badgeColor, 0xffff4081);
        int radius = ta.getDimensionPixelSize(R.styleable.BadgeButton_badgeRadius,
                (int) (12 * getResources().getDisplayMetrics().density));
        boolean visible = ta.getBoolean(R.styleable.BadgeButton_badgeVisible, false);
        ta.recycle();

        badgeDrawable = new BadgeDrawable(radius, badgeColor);
        badgeDrawable.setVisible(visible);
        badgeDrawable.setText(text);
        // Passing the top drawable from XML back through setBadgeIcon gives it bounds if it has
        // none yet.
        setBadgeIcon(getCompoundDrawables()[1]);
    }

    /**
     * Replaces only the top compound drawable and keeps the other three. A drawable with empty
     * bounds is sized as a square whose side is its intrinsic height. Null removes the top
     * drawable.
     */
    public BadgeButton setBadgeIcon(Drawable drawable) {
        if (drawable != null && drawable.getBounds().isEmpty()) {
            drawable.setBounds(0, 0, drawable.getIntrinsicHeight(), drawable.getIntrinsicHeight());
        }
        Drawable[] ds = getCompoundDrawables();
        setCompoundDrawables(ds[0], drawable, ds[2], ds[3]);

        return this;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
    }

    public BadgeButton setBadgeText(String text) {
        badgeDrawable.setText(text);

        return this;
    }

    /**
     * The invalidate call makes the button redraw, so the change in visibility shows at once.
     */
    public BadgeButton setBadgeVisible(boolean visible) {
        badgeDrawable.setVisible(visible);
        invalidate();

        return this;
    }

    /**
     * A centered top icon spans from (W - iw) / 2 to (W + iw) / 2, so the badge's center goes on
     * the icon's right edge. Example: W = 200 and iw = 48 give x = 124, and y is the top padding.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int boundWidth = getMeasuredWidth();
        if (getCompoundDrawables()[1] != null) {
            badgeDrawable.centerAt((getCompoundDrawables()[1].getIntrinsicWidth() + boundWidth) / 2,
                    getPaddingTop(), boundWidth);
        } else {
            badgeDrawable.centerAt(((int) getLayout().getLineWidth(0) + boundWidth) / 2,
                    getPaddingTop(), boundWidth);
        }
    }

    /**
     * The badge is drawn after super.draw so that it covers the text and the icon.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        badgeDrawable.draw(canvas);
    }

    /**
     * Unlike setBadgeIcon, this removes the left, right and bottom drawables and sizes the
     * drawable to its intrinsic width and height. A null argument throws NullPointerException.
     */
    public void setTopDrawable(Drawable drawable) {
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        this.setCompoundDrawables(null, drawable, null, null);
    }


    /**
     * A GradientDrawable filled with the badge color. size is the badge height and its minimum
     * width, and the white, centered text is drawn at 0.8 × size.
     */
    private static class BadgeDrawable extends GradientDrawable {
        private String text;
        private boolean visible;
        private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        private int size = 0;

        public BadgeDrawable(int size, int color) {
            setColor(color);

            textPaint.setColor(Color.WHITE);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(size * .8f);

            this.size = size;
        }

        /**
         * x and y give the wanted center. left is capped so the badge stays 0.2 × size inside the
         * right edge, and top never goes below 0. Example: size 36, a 36-pixel badge, x = 124, W =
         * 200 and y = 10 give left = min(106, 157) = 106 and top = max(0, -8) = 0.
         */
        void centerAt(int x, int y, int boundWidth) {
            Rect rect = getBounds();
            rect.offsetTo(Math.min(x - rect.width() / 2, boundWidth - rect.width() - (int) (size * .2f)),
                    Math.max(0, y - rect.height() / 2));
            setBounds(rect);
        }

        public void setSize(int w, int h) {
            Rect rect = getBounds();
            setBounds(rect.left, rect.top, rect.left + w, rect.top + h);
            invalidateSelf();
        }

        /**
         * Empty or null text gives a square dot of 0.65 × size, for example 23 pixels when size is
         * 36. Text gives height = size and width = max(text width + 0.4 × size, size): a 20-pixel
         * text gives 34, which is raised to 36.
         */
        public void setText(String text) {
            this.text = text;
            if (TextUtils.isEmpty(this.text)) {
                int radius = (int) (size * .65);
                setSize(radius, radius);
            } else {
                setSize(Math.max((int) (textPaint.measureText(text) + size * .4), size), size);
            }
        }

        /**
         * Uses its own flag, which draw checks; the drawable only invalidates itself when the
         * value actually changes.
         */
        public void setVisible(boolean visible) {
            if (this.visible != visible) {
                invalidateSelf();
            }
            this.visible = visible;
        }

        /**
         * A corner radius of half the height rounds the short sides fully, so the badge is a
         * circle when square and a pill when wider.
         */
        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            setCornerRadius(getBounds().height() / 2f);
        }

        /**
         * Subtracting half of (descent + ascent) from the vertical center places the baseline so
         * the text sits vertically centered in the badge.
         */
        @Override
        public void draw(Canvas canvas) {
            if (visible) {
                super.draw(canvas);
                if (!TextUtils.isEmpty(this.text)) {
                    canvas.drawText(this.text, getBounds().exactCenterX(),
                            getBounds().exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f,
                            textPaint);
                }
            }
        }
    }
}
