package com.teldabex.cn.android.base.ui.view.decoration;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.DimenRes;
import android.support.v7.widget.RecyclerView;

import com.teldabex.cn.android.R;

/**
 * ItemDecoration 的参数: 画笔、颜色或 drawable 三选一 (都不给时用默认分隔色), 以及线宽
 */
public class DecorationBuilder<T extends DecorationBuilder> {

    private static final int DEFAULT_SIZE = 2;

    protected Context context;
    protected Resources resources;
    ItemDecoration.PaintProvider paintProvider;
    ItemDecoration.ColorProvider colorProvider;
    ItemDecoration.DrawableProvider drawableProvider;
    ItemDecoration.DividerSizeProvider sizeProvider;
    boolean positionInsideItem;
    boolean showLastDivider;

    public DecorationBuilder(Context context) {
        this.context = context;
        this.resources = context.getResources();
    }

    public T paint(final Paint paint) {
        return paintProvider(new ItemDecoration.PaintProvider() {
            @Override
            public Paint dividerPaint(int position, RecyclerView parent) {
                return paint;
            }
        });
    }

    public T paintProvider(ItemDecoration.PaintProvider provider) {
        this.paintProvider = provider;
        return (T) this;
    }

    public T color(final int color) {
        return colorProvider(new ItemDecoration.ColorProvider() {
            @Override
            public int dividerColor(int position, RecyclerView parent) {
                return color;
            }
        });
    }

    public T colorResId(int colorId) {
        return color(resources.getColor(colorId));
    }

    public T colorProvider(ItemDecoration.ColorProvider provider) {
        this.colorProvider = provider;
        return (T) this;
    }

    public T drawable(int drawableId) {
        return drawable(resources.getDrawable(drawableId));
    }

    public T drawable(final Drawable drawable) {
        return drawableProvider(new ItemDecoration.DrawableProvider() {
            @Override
            public Drawable dividerDrawable(int position, RecyclerView parent) {
                return drawable;
            }
        });
    }

    public T drawableProvider(ItemDecoration.DrawableProvider provider) {
        this.drawableProvider = provider;
        return (T) this;
    }

    public T size(final int size) {
        return sizeProvider(new ItemDecoration.DividerSizeProvider() {
            @Override
            public int dividerSize(int position, RecyclerView parent) {
                return size;
            }
        });
    }

    public T sizeRes(@DimenRes int sizeId) {
        return size(resources.getDimensionPixelSize(sizeId));
    }

    public T sizeResId(@DimenRes int sizeId) {
        return sizeRes(sizeId);
    }

    public T sizeProvider(ItemDecoration.DividerSizeProvider provider) {
        this.sizeProvider = provider;
        return (T) this;
    }

    public T positionInsideItem(boolean positionInsideItem) {
        this.positionInsideItem = positionInsideItem;
        return (T) this;
    }

    public T showLastDivider() {
        this.showLastDivider = true;
        return (T) this;
    }

    protected void checkParams() {
        if (paintProvider != null && (colorProvider != null || sizeProvider != null)) {
            throw new IllegalArgumentException("Use setColor method of Paint class to specify line color and width.");
        }
        if (paintProvider == null && colorProvider == null && drawableProvider == null) {
            colorResId(R.color.views_divider);
        }
        if (colorProvider != null && sizeProvider == null) {
            size(DEFAULT_SIZE);
        }
    }
}
