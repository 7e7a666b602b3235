/*
 * The base class for RecyclerView dividers. It copies the builder's providers and picks one draw
 * type: paint, then color, then drawable. onDraw asks the subclass for a bounds rect for each
 * attached child and draws a drawable, a paint line or a color line in it. getItemOffsets skips
 * the same children as onDraw before calling the subclass overload.
 */
package com.teldabex.cn.android.base.ui.view.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 分隔线的基类: 分隔线由画笔、颜色或 drawable 画出, 位置和留白由子类给出
 */
public abstract class ItemDecoration extends RecyclerView.ItemDecoration {

    protected enum DecorationType {
        DRAWABLE, PAINT, COLOR
    }

    public interface PaintProvider {
        Paint dividerPaint(int position, RecyclerView parent);
    }

    public interface ColorProvider {
        int dividerColor(int position, RecyclerView parent);
    }

    public interface DrawableProvider {
        Drawable dividerDrawable(int position, RecyclerView parent);
    }

    public interface DividerSizeProvider {
        int dividerSize(int position, RecyclerView parent);
    }

    /**
     * Set once in the constructor and used by onDraw to choose how to draw.
     */
    protected DecorationType dividerType;
    protected PaintProvider paintProvider;
    protected ColorProvider colorProvider;
    protected DrawableProvider drawableProvider;
    protected DividerSizeProvider dividerSizeProvider;
    /**
     * true 时分隔线画在 item 内部, 不另外留白
     */
    protected boolean positionInsideItem;
    protected boolean showLastDivider;
    private Paint paint;

    protected ItemDecoration(DecorationBuilder builder) {
        paintProvider = builder.paintProvider;
        colorProvider = builder.colorProvider;
        drawableProvider = builder.drawableProvider;
        dividerSizeProvider = builder.sizeProvider;
        positionInsideItem = builder.positionInsideItem;
        showLastDivider = builder.showLastDivider;
        // Paint wins over color, and color wins over drawable. When none is set the type is
        // DRAWABLE, which builder.checkParams prevents by adding a default color.
        if (paintProvider != null) {
            dividerType = DecorationType.PAINT;
        } else if (colorProvider != null) {
            dividerType = DecorationType.COLOR;
            // One Paint is reused for each color line, with its color and width reset for each
            // item.
            paint = new Paint();
        } else {
            dividerType = DecorationType.DRAWABLE;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) {
            // With no adapter there are no positions, so nothing is drawn.
            return;
        }
        int itemCount = adapter.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Children with no adapter position, such as items being removed, are skipped. The
            // last item is skipped unless showLastDivider is set.
            if (position == RecyclerView.NO_POSITION || (!showLastDivider && position == itemCount - 1)) {
                continue;
            }
            Rect bounds = getDividerBounds(position, parent, child);
            switch (dividerType) {
                case DRAWABLE:
                    Drawable drawable = drawableProvider.dividerDrawable(position, parent);
                    // A drawable fills the whole bounds rect.
                    drawable.setBounds(bounds);
                    drawable.draw(c);
                    break;
                case PAINT:
                    // Paint and color dividers are lines from (left, top) to (right, bottom), so a
                    // rect with top equal to bottom gives a horizontal line.
                    c.drawLine(bounds.left, bounds.top, bounds.right, bounds.bottom,
                            paintProvider.dividerPaint(position, parent));
                    break;
                case COLOR:
                    paint.setColor(colorProvider.dividerColor(position, parent));
                    // The stroke width equals the divider size and is centered on the line.
                    paint.setStrokeWidth(dividerSizeProvider.dividerSize(position, parent));
                    c.drawLine(bounds.left, bounds.top, bounds.right, bounds.bottom, paint);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // These conditions match onDraw, so no space is reserved where no divider is drawn.
        if (position == RecyclerView.NO_POSITION || adapter == null
                || (!showLastDivider && position == adapter.getItemCount() - 1)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        getItemOffsets(outRect, position, parent);
    }

    /**
     * Returns the rect or line ends, in parent coordinates, for the divider of this child.
     */
    protected abstract Rect getDividerBounds(int position, RecyclerView parent, View child);

    /**
     * Receives only positions that get a divider and sets the space reserved for it.
     */
    public abstract void getItemOffsets(Rect outRect, int position, RecyclerView parent);
}
