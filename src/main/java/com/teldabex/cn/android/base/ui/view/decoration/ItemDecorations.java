/*
 * Puts a horizontal divider under each item of a vertical list, inset by the parent's padding and
 * by left and right margins. The divider moves with the child's translation. The size comes from
 * the paint's stroke width, the size provider or the drawable's intrinsic height, in that order.
 * positionInsideItem draws the divider inside the item's bottom edge without extra space, and
 * otherwise below it in a reserved gap.
 */
package com.teldabex.cn.android.base.ui.view.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 纵向列表 item 之间的横向分隔线, 左右可留边距
 */
public class ItemDecorations extends ItemDecoration {

    private int marginLeft;
    private int marginRight;

    protected ItemDecorations(Builder builder) {
        super(builder);
        marginLeft = builder.marginLeft;
        marginRight = builder.marginRight;
    }

    @Override
    protected Rect getDividerBounds(int position, RecyclerView parent, View child) {
        Rect bounds = new Rect(0, 0, 0, 0);
        // Adding the child's translation makes the divider move with items during animations.
        int translationX = (int) ViewCompat.getTranslationX(child);
        int translationY = (int) ViewCompat.getTranslationY(child);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        bounds.left = parent.getPaddingLeft() + marginLeft + translationX;
        bounds.right = parent.getWidth() - parent.getPaddingRight() - marginRight + translationX;

        int dividerSize = getDividerSize(position, parent);
        // A drawable fills a band dividerSize pixels high, either the item's last rows of pixels
        // or the gap directly below it.
        if (dividerType == DecorationType.DRAWABLE) {
            if (positionInsideItem) {
                bounds.bottom = child.getBottom() + params.bottomMargin + translationY;
                bounds.top = bounds.bottom - dividerSize;
            } else {
                bounds.top = child.getBottom() + params.bottomMargin + translationY;
                bounds.bottom = bounds.top + dividerSize;
            }
        } else {
            // 画线时线宽居中在分隔区域
            if (positionInsideItem) {
                // For child bottom 300, margin 0 and size 4, the inside case puts the line at 298
                // with stroke 296..300, and the outside case puts it at 302 with stroke 300..304.
                bounds.top = child.getBottom() + params.bottomMargin - dividerSize / 2 + translationY;
            } else {
                bounds.top = child.getBottom() + params.bottomMargin + dividerSize / 2 + translationY;
            }
            // Top and bottom are equal, so the line drawn in onDraw is horizontal.
            bounds.bottom = bounds.top;
        }
        return bounds;
    }

    @Override
    public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
        if (positionInsideItem) {
            // Inside dividers overlap the item, so no extra space is reserved.
            outRect.set(0, 0, 0, 0);
        } else {
            // Only the bottom offset is set, which makes the gap exactly the divider size.
            outRect.set(0, 0, 0, getDividerSize(position, parent));
        }
    }

    private int getDividerSize(int position, RecyclerView parent) {
        if (paintProvider != null) {
            // The stroke width is truncated, so a 1.5 px stroke reserves 1 px.
            return (int) paintProvider.dividerPaint(position, parent).getStrokeWidth();
        } else if (dividerSizeProvider != null) {
            return dividerSizeProvider.dividerSize(position, parent);
        } else if (drawableProvider != null) {
            return drawableProvider.dividerDrawable(position, parent).getIntrinsicHeight();
        }
        // Reached only when no provider is set.
        throw new RuntimeException("failed to get size");
    }

    public static class Builder extends DecorationBuilder<Builder> {
        private int marginLeft;
        private int marginRight;

        public Builder(Context context) {
            super(context);
        }

        /**
         * Margins are in pixels and shorten the divider from the parent's padded edges.
         */
        public Builder margin(int leftMargin, int rightMargin) {
            this.marginLeft = leftMargin;
            this.marginRight = rightMargin;
            return this;
        }

        public ItemDecorations build() {
            // Fills in the default color and size before the constructor copies the providers.
            checkParams();
            return new ItemDecorations(this);
        }
    }
}
