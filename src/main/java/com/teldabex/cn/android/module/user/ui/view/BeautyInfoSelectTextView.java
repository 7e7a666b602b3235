/*
 * A row label for a settings-style list: vertically centered text with a left inset, a thin
 * separator drawn under it, and an optional right arrow. Callers switch the text between normal
 * and main color and add or drop the arrow. The separator is drawn on every draw pass, whatever
 * the color or arrow state.
 */
package com.teldabex.cn.android.module.user.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.utils.DisplayUtils;

public class BeautyInfoSelectTextView extends TextView {

    private int normalTextColor;
    private int selectedTextColor;
    private int separatorColor;
    private Paint dividerPaint;
    private Drawable arrowIcon;

    public BeautyInfoSelectTextView(Context context) {
        this(context, null);
    }

    public BeautyInfoSelectTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        Resources res = getResources();
        normalTextColor = res.getColor(R.color.teldabex_title_textcolor_main);
        selectedTextColor = res.getColor(R.color.teldabex_color_main);
        separatorColor = res.getColor(R.color.teldabex_common_seperator_color);
        setTextSize(15);
        setGravity(Gravity.CENTER_VERTICAL);
        //initPaint
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(separatorColor);
        dividerPaint.setStyle(Paint.Style.FILL);

        int padding = DisplayUtils.dp2px(15);
        // Right padding is 0 so the arrow drawable sits at the right edge; the left inset of 15
        // matches where the separator starts in onDraw.
        setPadding(padding,0,0,0);
        setTextColor(normalTextColor);
        arrowIcon = res.getDrawable(R.mipmap.arrows_icon);
    }

    public void showNormalTextColor() {
        setTextColor(normalTextColor);
    }

    public void showSelectedTextColor() {
        setTextColor(selectedTextColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after super.onDraw, so it lies over the text; the rect covers the bottom pixel
        // row, e.g. a height of 48 gives y from 47 to 48, running from the 15 inset to the full
        // width.
        canvas.drawRect(DisplayUtils.dp2px(15),getHeight() -1,getWidth(),getHeight(),dividerPaint);
    }

    public void hideCompoundDrawables() {
        // Clears all four compound drawables, not only the arrow.
        setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    public void showArrowIcon(){
        setCompoundDrawablesWithIntrinsicBounds(null, null, arrowIcon, null);
    }
}
