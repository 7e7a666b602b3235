/*
 * Computes where a divider goes to the right of each RecyclerView item and how much space to
 * reserve for it. getDividerBounds returns the rectangle to draw in and getItemOffsets the gap to
 * leave. Both take the thickness from getDividerSize, which reads the first provider that is set
 * among paint, size and drawable. A SizeProvider trims the divider at its top and bottom ends. The
 * Builder collects that provider, and build() runs checkParams() before handing the builder to the
 * constructor.
 */
package com.teldabex.cn.android.base.ui.view.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class StripDecoration extends ItemDecoration {

    /**
     * Gives the pixel amounts cut from the divider's top and bottom for each position; the Builder
     * default returns 0 for both, so the divider spans the full padded height.
     */
    private SizeProvider sizeProvider;

    protected StripDecoration(Builder builder) {
        super(builder);
        sizeProvider = builder.sizeProvider;
    }

    @Override
    protected Rect getDividerBounds(int position, RecyclerView parent, View child) {
        Rect bounds = new Rect(0, 0, 0, 0);

        // Translation is added so the divider moves along with an item that has a translation
        // applied.
        int translationX = (int) ViewCompat.getTranslationX(child);
        int translationY = (int) ViewCompat.getTranslationY(child);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

        // Example: parent height 200, top and bottom padding 10 each, start and end sizes 5 each
        // give top 15 and bottom 185 before translation.
        bounds.top = parent.getPaddingTop() + sizeProvider.getStartSize(position, parent) + translationY;
        bounds.bottom = parent.getHeight() - parent.getPaddingBottom() - sizeProvider.getEndSize(position, parent) + translationY;

        int dividerSize = getDividerSize(position, parent);
        if (dividerType == DecorationType.DRAWABLE) {
            // Inside the item, the drawable fills the last dividerSize pixels before the item's
            // right margin edge; outside, it starts at that edge and fills the gap that
            // getItemOffsets reserves.
            if (positionInsideItem) {
                bounds.right = child.getRight() + params.rightMargin + translationX;
                bounds.left = bounds.right - dividerSize;
            } else {
                bounds.left = child.getRight() + params.rightMargin + translationX;
                bounds.right = bounds.left + dividerSize;
            }
        } else {
            // a painted line is centred on the divider area
            if (positionInsideItem) {
                // Bounds collapse to a zero-width line at x; with a 4-pixel stroke and the margin
                // edge at 100, x is 98 inside the item or 102 outside, and the stroke covers
                // 96–100 or 100–104. Odd sizes lose half a pixel to integer division.
                bounds.left = child.getRight() + params.rightMargin - dividerSize / 2 + translationX;
            } else {
                bounds.left = child.getRight() + params.rightMargin + dividerSize / 2 + translationX;
            }
            bounds.right = bounds.left;
        }

        return bounds;
    }

    @Override
    public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
        // Space is reserved only for outside placement, and only on the right of each item, by
        // exactly the divider thickness.
        if (positionInsideItem) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, 0, getDividerSize(position, parent), 0);
        }
    }

    /**
     * Picks the thickness from the first non-null provider in this order: paint stroke width
     * (truncated to int), explicit size, drawable intrinsic width. With none set it throws, both
     * when drawing and when computing offsets.
     */
    private int getDividerSize(int position, RecyclerView parent) {
        int dividerSize;
        if (paintProvider != null) {
            dividerSize = (int) paintProvider.dividerPaint(position, parent).getStrokeWidth();
        } else if (dividerSizeProvider != null) {
            dividerSize = dividerSizeProvider.dividerSize(position, parent);
        } else if (drawableProvider != null) {
            dividerSize = drawableProvider.dividerDrawable(position, parent).getIntrinsicWidth();
        } else {
            throw new RuntimeException("failed to get size");
        }
        return dividerSize;
    }

    public static class Builder extends DecorationBuilder<Builder> {

        private SizeProvider sizeProvider = new SizeProvider() {
            @Override
            public int getStartSize(int position, RecyclerView parent) {
                return 0;
            }

            @Override
            public int getEndSize(int position, RecyclerView parent) {
                return 0;
            }
        };

        public Builder(Context context) {
            super(context);
        }


        /**
         * Uses fixed pixel insets for every position; each call replaces any provider set earlier.
         */
        public Builder setSize(int sizeStart, int sizeEnd) {
            return setSizeProvider(new SizeProvider() {
                @Override
                public int getStartSize(int position, RecyclerView parent) {
                    return sizeStart;
                }

                @Override
                public int getEndSize(int position, RecyclerView parent) {
                    return sizeEnd;
                }
            });
        }

        public Builder setSquareSize(int size) {
            return setSize(size, size);
        }

        /**
         * Converts both dimension resources to pixel sizes with getDimensionPixelSize, then
         * delegates to setSize.
         */
        public Builder setSizeRes(@DimenRes int sizeStartRes, @DimenRes int sizeEndRes) {
            return setSize(
                    resources.getDimensionPixelSize(sizeStartRes),
                    resources.getDimensionPixelSize(sizeEndRes));
        }

        public Builder setSquareSizeRes(@DimenRes int sizeRes) {
            return setSizeRes(sizeRes, sizeRes);
        }

        public Builder setSizeProvider(SizeProvider sizeProvider) {
            this.sizeProvider = sizeProvider;
            return this;
        }

        /**
         * The decoration keeps the provider reference held at this moment, so later setter calls
         * on the builder do not reach an already built instance.
         */
        public StripDecoration build() {
            checkParams();
            return new StripDecoration(this);
        }
    }

    /**
     * Start trims the divider's top end and end trims its bottom end, both in pixels for the given
     * position.
     */
    public interface SizeProvider {
        int getStartSize(int position, RecyclerView parent);

        int getEndSize(int position, RecyclerView parent);
    }
}
