/*
 * Extends RadioButton so it can overlay an optional indicator bitmap along its top edge, inset
 * from the right. setNewIndicate stores the bitmap, and setShowNewIcon toggles the flag and
 * requests a redraw. onDraw paints the bitmap after the normal button content, and only when the
 * flag is set and a bitmap is present. The three constructors pass straight through to the
 * superclass and start with the indicator hidden.
 */
package com.selnotro.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.selnotro.baselib.util.AppHelper;

/**
 * RadioButton that can draw a "new" indicator bitmap in its top right corner.
 */
public class HomeRadioButton extends RadioButton {
    private boolean isShowNew = false;
    private Bitmap newBitmap = null;

    public HomeRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.isShowNew = false;
    }

    public HomeRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.isShowNew = false;
    }

    public HomeRadioButton(Context context) {
        super(context);
        this.isShowNew = false;
    }

    /**
     * @see android.view.View#onLayout(boolean, int, int, int, int)
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * @see android.view.View#onMeasure(int, int)
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
    }

    /**
     * @see android.widget.TextView#onDraw(android.graphics.Canvas)
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isShowNew && newBitmap != null) {
            Paint paint = new Paint();
            float scale = AppHelper.getPXScale(getContext());
            // The bitmap's right edge sits ten units, scaled by the pixel factor and rounded by
            // adding 0.5 before truncating, from the view's right edge. For example, width 200,
            // bitmap 30 and scale 2 give left = 200 - 30 - 20 = 150.
            int left = this.getWidth() - newBitmap.getWidth()
                    - (int) (10 * scale + 0.5f);
            canvas.drawBitmap(newBitmap, left, 0f, paint);
        }
    }

    /**
     * @param newBitmap
     *            the newBitmap to set
     */
    public void setNewIndicate(Bitmap newBitmap) {
        // The previous bitmap is recycled when a different one replaces it, so callers must not
        // draw it elsewhere afterwards. Passing the same instance keeps it intact. There is no
        // invalidate here, so the change shows on the next redraw.
        if (this.newBitmap != null && this.newBitmap != newBitmap) {
            this.newBitmap.recycle();
            this.newBitmap = null;
        }
        this.newBitmap = newBitmap;
    }

    /**
     * @param isShowNew
     *            the isShowNew to set
     */
    public void setShowNewIcon(boolean isShowNew) {
        this.isShowNew = isShowNew;
        this.invalidate();
    }

    public boolean isShowNewIcon() {
        return this.isShowNew;
    }
}
