/*
 * Draws a centered top-bar tab label that switches between gray and the main color and, when
 * selected, paints a filled bar in the main color along its bottom. setSelect updates the color
 * and requests a redraw only on change; setRightDrawable attaches an icon to the right of the text
 * at the icon's intrinsic size.
 */
package com.teldabex.cn.android.module.search.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.utils.DisplayUtils;

/**
 * desc : 搜索筛选界面顶部的View
 */
public class SearchFilterTopView extends TextView {
    private Paint paint;
    private boolean selected;
    private int normalColor;
    private int selectedColor;
    private Rect bounds;
    private int drawableWidth;

    public SearchFilterTopView(Context context) {
        this(context, null);
    }

    public SearchFilterTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        normalColor = getResources().getColor(R.color.teldabex_common_gray);
        selectedColor = getResources().getColor(R.color.teldabex_color_main);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(selectedColor);
        setTextSize(15);
        setTextColor(normalColor);
        int padding = DisplayUtils.dp2px(10);
        setPadding(padding, 0, padding, 0);
        setCompoundDrawablePadding(DisplayUtils.dp2px(6));
        setGravity(Gravity.CENTER);
    }

    public void setSelect(boolean select) {
        if (select != selected) {
            selected = select;
            setTextColor(selected ? selectedColor : normalColor);
            invalidate();
        }
    }

    public void setRightDrawable(Drawable drawable){
        if(drawable!=null){
            drawableWidth = drawable.getIntrinsicWidth();
            // setCompoundDrawables uses the bounds as given, so they must be set first; a null
            // drawable leaves any current icon in place.
            drawable.setBounds(0,0, drawableWidth, drawable.getIntrinsicHeight());
            setCompoundDrawables(null, null, drawable, null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selected) {
            // The bar rectangle is built on the first selected draw and reused; its top sits 8
            // pixels above the view's height, so a 48-pixel-tall view gets a bar starting at y 40.
            if(bounds==null){
                bounds = new Rect(0, getHeight() - 8, getWidth(), getBottom());
            }
            canvas.drawRect(bounds, paint);
        }
    }
}
