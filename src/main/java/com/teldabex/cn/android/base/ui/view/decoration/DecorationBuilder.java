/*
 * Gathers divider settings in a chaining builder, where each setter stores a provider and returns
 * the subclass type T. checkParams must run before building: it rejects conflicting settings and
 * fills in a default color and size.
 */
package com.teldabex.cn.android.base.ui.view.decoration;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.DimenRes;
import android.support.v7.widget.RecyclerView;

import com.teldabex.cn.android.R;

/**
 * ItemDecoration 的参数: 画笔、颜色或 drawable 三选一 (都不给时用默认分隔色), 以及线宽
 */
public class DecorationBuilder<T extends DecorationBuilder> {

    /**
     * The size in pixels used when a color is given without a size.
     */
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

    public T color(final int color) {
        this.colorProvider = new ItemDecoration.ColorProvider() {
            @Override
            public int dividerColor(int position, RecyclerView parent) {
                return color;
            }
        };
        // The unchecked cast lets chained calls on a subclass builder keep returning that
        // subclass.
        return (T) this;
    }

    public T size(final int size) {
        this.sizeProvider = new ItemDecoration.DividerSizeProvider() {
            @Override
            public int dividerSize(int position, RecyclerView parent) {
                return size;
            }
        };
        return (T) this;
    }

    public T sizeRes(@DimenRes int sizeId) {
        // Converts the dimension resource to whole pixels and then stores it like size(int).
        return size(resources.getDimensionPixelSize(sizeId));
    }

    public T sizeResId(@DimenRes int sizeId) {
        return sizeRes(sizeId);
    }

    protected void checkParams() {
        // A paint already has its own color and stroke width, so setting a color or size as well
        // throws.
        if (paintProvider != null && (colorProvider != null || sizeProvider != null)) {
            throw new IllegalArgumentException("Use setColor method of Paint class to specify line color and width.");
        }
        // With no paint, color or drawable, the default divider color is used, and the check below
        // then gives it a size.
        if (paintProvider == null && colorProvider == null && drawableProvider == null) {
            color(resources.getColor(R.color.views_divider));
        }
        if (colorProvider != null && sizeProvider == null) {
            // A drawable is not given a default size here, because ItemDecorations falls back to
            // the drawable's intrinsic height.
            size(DEFAULT_SIZE);
        }
    }
}
