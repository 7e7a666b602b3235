/*
 * Extends LinearLayout so that a divider drawable sits between children, using the divider,
 * showDividers and dividerPadding values of a style. During measuring, measureChildWithMargins
 * writes the divider's height or width into a child's top or left margin, which makes room for it.
 * onDraw then paints the drawable into that gap: horizontal bars in a vertical layout and vertical
 * bars in a horizontal one. shouldDrawDividerAt drives both steps, so spacing and drawing agree.
 * setDividerDrawable caches the drawable's intrinsic size and enables drawing only when a drawable
 * is present.
 */
package com.teldabex.cn.android.base.ui.view.viewpagerindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

class DividerLinearLayout extends LinearLayout {

    /**
     * Bit flags in the showDividers value; of these, only SHOW_MIDDLE is tested.
     */
    private static final int SHOW_NONE = 0;
    private static final int SHOW_BEGINNING = 1;
    private static final int SHOW_MIDDLE = 2;

    /**
     * The TypedArray getters read by index (0 divider, 1 showDividers, 2 dividerPadding), so this
     * order must not change.
     */
    private static final int[] ATTRS = new int[] {
            android.R.attr.divider,
            android.R.attr.showDividers,
            android.R.attr.dividerPadding
    };

    private Drawable divider;
    private int showDividers;
    private int dividerWidth;
    private int dividerHeight;
    private int dividerPadding;

    public DividerLinearLayout(Context context, int defStyle) {
        super(context);

        // No AttributeSet is passed, so values come only from defStyle; missing ones give no
        // divider, zero padding and SHOW_NONE.
        TypedArray a = context.obtainStyledAttributes(null, ATTRS, defStyle, 0);

        setDividerDrawable(a.getDrawable(0));
        dividerPadding = a.getDimensionPixelSize(2, 0);
        showDividers = a.getInteger(1, SHOW_NONE);

        // The TypedArray must be recycled once all values have been read.
        a.recycle();
    }

    @Override
    public void setDividerDrawable(Drawable divider) {
        // Setting the same drawable again returns early and skips a layout pass.
        if (divider == this.divider) {
            return;
        }
        this.divider = divider;
        if (divider != null) {
            dividerWidth = divider.getIntrinsicWidth();
            dividerHeight = divider.getIntrinsicHeight();
        } else {
            dividerWidth = 0;
            dividerHeight = 0;
        }
        // requestLayout is needed because the child margins set during measuring depend on the
        // divider size.
        setWillNotDraw(divider == null);
        requestLayout();
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        final int index = indexOfChild(child);
        final int orientation = getOrientation();
        final LayoutParams params = (LayoutParams) child.getLayoutParams();
        // A qualifying child gets the divider size as its top or left margin, replacing any margin
        // it had.
        if (shouldDrawDividerAt(index)) {
            if (orientation == VERTICAL) {
                params.topMargin = dividerHeight;
            } else {
                params.leftMargin = dividerWidth;
            }
        }

        final int count = getChildCount();
        if (index == count - 1) {
            if (shouldDrawDividerAt(count)) {
                if (orientation == VERTICAL) {
                    params.bottomMargin = dividerHeight;
                } else {
                    params.rightMargin = dividerWidth;
                }
            }
        }

        // Margins are set before super measures, so the child's measured space already includes
        // the divider gap.
        super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (divider != null) {
            if (getOrientation() == VERTICAL) {
                drawHorizontalDividers(canvas);
            } else {
                drawVerticalDividers(canvas);
            }
        }
        super.onDraw(canvas);
    }

    private void drawHorizontalDividers(Canvas canvas) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);

            // GONE children take no space, so they get no divider.
            if (child != null && child.getVisibility() != GONE) {
                if (shouldDrawDividerAt(i)) {
                    final LayoutParams params = (LayoutParams) child.getLayoutParams();
                    // The divider fills the top margin reserved during measuring; a child at top
                    // 50 with topMargin 2 gets a divider from 48 to 50.
                    final int top = child.getTop() - params.topMargin;
                    drawHorizontalDivider(canvas, top);
                }
            }
        }

        if (shouldDrawDividerAt(count)) {
            final View child = getChildAt(count - 1);
            final int top;
            if (child == null) {
                top = getHeight() - getPaddingBottom() - dividerHeight;
            } else {
                top = child.getBottom();
            }
            drawHorizontalDivider(canvas, top);
        }
    }

    private void drawVerticalDividers(Canvas canvas) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);

            if (child != null && child.getVisibility() != GONE) {
                if (shouldDrawDividerAt(i)) {
                    final LayoutParams params = (LayoutParams) child.getLayoutParams();
                    final int left = child.getLeft() - params.leftMargin;
                    drawVerticalDivider(canvas, left);
                }
            }
        }

        if (shouldDrawDividerAt(count)) {
            final View child = getChildAt(count - 1);
            final int left;
            if (child == null) {
                left = getWidth() - getPaddingRight() - dividerWidth;
            } else {
                left = child.getRight();
            }
            drawVerticalDivider(canvas, left);
        }
    }

    private void drawHorizontalDivider(Canvas canvas, int top) {
        // Spans the padded width inset by dividerPadding on both sides; width 300, no padding and
        // dividerPadding 8 give 8 to 292.
        divider.setBounds(
                getPaddingLeft() + dividerPadding,
                top,
                getWidth() - getPaddingRight() - dividerPadding,
                top + dividerHeight);
        divider.draw(canvas);
    }

    private void drawVerticalDivider(Canvas canvas, int left) {
        // Spans the padded height inset by dividerPadding at the top and bottom, dividerWidth
        // pixels wide starting at left.
        divider.setBounds(
                left,
                getPaddingTop() + dividerPadding,
                left + dividerWidth,
                getHeight() - getPaddingBottom() - dividerPadding);
        divider.draw(canvas);
    }

    /**
     * Rejects the first slot and the slot after the last child. Only when SHOW_MIDDLE is set does
     * it return true, and only if some earlier child is not GONE. With children A (GONE), B, C:
     * index 1 is false and index 2 is true.
     */
    private boolean shouldDrawDividerAt(int index) {
        if (index == 0 || index == getChildCount()) {
            return false;
        }

        if ((showDividers & SHOW_MIDDLE) != 0) {
            for (int i = index - 1; i >= 0; i--) {
                if (getChildAt(i).getVisibility() != GONE) {
                    return true;
                }
            }
        }

        return false;
    }
}
