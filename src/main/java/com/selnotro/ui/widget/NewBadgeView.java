/*
 * Extends ImageView to paint an indicator bitmap over its image at the top edge, inset from the
 * right by a margin scaled through AppHelper.getPXScale.
 */
package com.selnotro.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.selnotro.baselib.util.AppHelper;

public class NewBadgeView extends ImageView {
	private  boolean isShowNew = false;
	private Bitmap newBitmap = null;
    public NewBadgeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NewBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewBadgeView(Context context) {
        super(context);
    }
    
    
    /**
     * @see android.widget.ImageView#onDraw(android.graphics.Canvas)
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        // Both conditions are required: the flag alone draws nothing without a bitmap.
        if(isShowNew && newBitmap != null) {
            Paint paint = new Paint();
            float scale = AppHelper.getPXScale(getContext());
            // Uses the same placement as HomeRadioButton: view width minus bitmap width minus ten
            // scaled units, rounded.
            int left = this.getWidth() - newBitmap.getWidth() - (int) (10 * scale + 0.5f);
            canvas.drawBitmap(newBitmap, left, 0f, paint);
        }
    }

}
