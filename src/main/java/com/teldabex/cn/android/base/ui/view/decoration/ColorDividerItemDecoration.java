/*
 * A grid divider that reserves size pixels to the right of and below each item and fills those
 * strips with one color.
 */
package com.teldabex.cn.android.base.ui.view.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 每个 item 右边和下边留出 size 像素, 用纯色填充 (网格的分隔线)
 */
public class ColorDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Paint paint = new Paint();
    private int size;

    public ColorDividerItemDecoration(int color, int size) {
        this.size = size;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets both offsets, including the last column and the last row.
        outRect.set(0, 0, size, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The right strip runs down an extra size pixels to fill the corner. For size 2 and a
            // child with right 100 and bottom 200, it covers x 100..102 and y from top to 202.
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom() + size, paint);
            // The bottom strip covers the child's width, and the right strip fills the corner next
            // to it.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
        }
    }
}
