/*
 * Renders one filter option row: a single-line, end-ellipsized label that turns the main color and
 * shows a check icon on the right when selected, with a one-pixel divider along its bottom edge.
 * Styling happens once in init; setFilter copies a filter's name and selection flag, and the
 * remaining public methods change the color or the icon separately.
 */
package com.teldabex.cn.android.module.search.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.search.model.bean.ProductFilter;
import com.teldabex.cn.android.utils.DisplayUtils;

/**
 * desc : 检索界面的选择项文字
 */
public class FilterSelectTextView extends TextView {
    private int normalColor;
    private int selectedColor;
    private Drawable checkIcon;
    private Paint dividerPaint;
    private int dividerColor;

    public FilterSelectTextView(Context context) {
        this(context, null);
    }

    public FilterSelectTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        Resources resources = getResources();
        normalColor = resources.getColor(R.color.teldabex_title_textcolor_main);
        selectedColor = resources.getColor(R.color.teldabex_color_main);
        dividerColor = resources.getColor(R.color.teldabex_divider_bgcolor_main);
        checkIcon = resources.getDrawable(R.mipmap.icon_check);
        setTextSize(15);
        setGravity(Gravity.CENTER_VERTICAL);
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStyle(Paint.Style.FILL);
        int padding = DisplayUtils.dp2px(15);
        setPadding(padding,0,padding,0);
        setTextColor(normalColor);
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
        setBackgroundResource(R.drawable.search_selector_ripple);
    }

    public void setFilterSelect(boolean select){
        // Color and icon switch together here; the separate color and icon methods below let
        // callers change just one of them.
        if(select){
            setTextColor(selectedColor);
            setCompoundDrawablesWithIntrinsicBounds(null,null,checkIcon,null);
        }else{
            setTextColor(normalColor);
            setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }
    }

    public void setFilter(ProductFilter filter){
        // A null filter leaves the current text and selection look unchanged.
        if(filter!=null){
            setText(filter.name);
            setFilterSelect(filter.isSelected);
        }
    }

    public void setNormalTextColor(){
        setTextColor(normalColor);
    }

    public void setSelectedTextColor(){
        setTextColor(selectedColor);
    }

    public void showCheckIcon(){
        setCompoundDrawablesWithIntrinsicBounds(null,null,checkIcon, null);
    }

    public void hideCheckIcon(){
        setCompoundDrawablesWithIntrinsicBounds(null,null,null, null);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Painted after the text, the divider covers the last pixel row, from getHeight()-1 to
        // getHeight(), and so sits over the background selector.
        canvas.drawRect(0, getHeight()-1, getWidth(), getHeight(), dividerPaint);
    }
}
