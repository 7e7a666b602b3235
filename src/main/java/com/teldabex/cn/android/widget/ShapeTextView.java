/*
 * A TextView that can build its own rounded-rectangle background from four values: fill colour,
 * stroke colour, stroke width and corner radius. The constructor reads them from the stv_*
 * attributes and builds the shape only if fill, stroke colour or radius was given. Each setter
 * stores its value and rebuilds the shape, replacing whatever background the view had. All builds
 * reuse one GradientDrawable, created on first use.
 */
package com.teldabex.cn.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.teldabex.cn.android.R;

/**
 * 自带圆角矩形背景的 TextView: 填充色、描边色、描边宽度和圆角可在布局 (stv_*) 或代码中设置.
 * 一项都没有设置时保留布局给出的背景
 */
public class ShapeTextView extends TextView {

    private GradientDrawable shape;
    /**
     * The defaults are transparent colours with zero width and radius, so a shape built after a
     * single setter shows only that one property.
     */
    private int solidColor = Color.TRANSPARENT;
    private int strokeColor = Color.TRANSPARENT;
    private int strokeWidth;
    private float radius;

    public ShapeTextView(Context context) {
        this(context, null);
    }

    public ShapeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShapeTextView);
        // stv_strokeWidth alone does not count. Without one of these three attributes the layout's
        // own background is kept, and the width is used only once a later setter builds the shape.
        boolean hasShape = a.hasValue(R.styleable.ShapeTextView_stv_solidColor)
                || a.hasValue(R.styleable.ShapeTextView_stv_strokeColor)
                || a.hasValue(R.styleable.ShapeTextView_stv_radius);
        solidColor = a.getColor(R.styleable.ShapeTextView_stv_solidColor, Color.TRANSPARENT);
        strokeColor = a.getColor(R.styleable.ShapeTextView_stv_strokeColor, Color.TRANSPARENT);
        strokeWidth = a.getDimensionPixelSize(R.styleable.ShapeTextView_stv_strokeWidth, 0);
        radius = a.getDimension(R.styleable.ShapeTextView_stv_radius, 0);
        // All values are read before recycle, because the TypedArray must not be used after it.
        a.recycle();
        if (hasShape) {
            applyShape();
        }
    }

    private void applyShape() {
        // The drawable is created once, so each later setter updates the same one.
        if (shape == null) {
            shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
        }
        shape.setColor(solidColor);
        shape.setStroke(strokeWidth, strokeColor);
        shape.setCornerRadius(radius);
        // The background is set on every call, so the first setter call on a view without a shape
        // also installs it.
        setBackgroundDrawable(shape);
    }

    public void setSolidColor(int solidColor) {
        this.solidColor = solidColor;
        applyShape();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        applyShape();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        applyShape();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        applyShape();
    }
}
