/*
 * A single-line, centered option chip that shows a name from a BeautyContentBean and switches
 * between two looks from its selected flag. init sets text size, padding, white text and
 * single-line ellipsis, and loads the check icon. setContent passes bean.selected to
 * setContentSelect, which either fills the chip white with main-color text and a leading check
 * icon, or draws a white 2-width outline over a transparent fill with white text and no icon. The
 * other public methods change text color, text or icon on their own without touching the fill or
 * outline.
 */
package com.teldabex.cn.android.module.user.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.user.model.response.BeautyContentBean;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.teldabex.cn.android.widget.ShapeTextView;

public class BeautyContentSelectView extends ShapeTextView {

    private int normalTextColor;
    private int selectedTextColor;
    private Paint paint;
    private Drawable checkIcon;

    public BeautyContentSelectView(Context context) {
        this(context, null);
    }

    public BeautyContentSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    private void init() {
        Resources res = getResources();
        normalTextColor = res.getColor(R.color.teldabex_common_white);
        selectedTextColor = res.getColor(R.color.teldabex_color_main);
        // Loaded once here and reused by every showCheckIcon call.
        checkIcon = res.getDrawable(R.mipmap.icon_check);
        setTextSize(15);
        setGravity(Gravity.CENTER);
        //initPaint
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);

        int padding = DisplayUtils.dp2px(15);
        // Only horizontal padding is set; the text is placed vertically by the centered gravity.
        setPadding(padding,0,padding,0);
        setTextColor(normalTextColor);
        setMaxLines(1);
        // Together with setMaxLines(1), long names are cut with a trailing ellipsis instead of
        // wrapping.
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Only status 1 selects; any other value, such as 0 or 2, takes the unselected branch.
     */
    public void setContentSelect(int status) {
        //status == 1:已选择
        if(status == 1){
            setTextColor(selectedTextColor);
            setSolidColor(getResources().getColor(R.color.teldabex_common_white));
            showCheckIcon();
        }else {
            setStrokeColor(getResources().getColor(R.color.teldabex_common_white));
            setStrokeWidth(2);
            setTextColor(normalTextColor);
            // Eight hex digits are ARGB with alpha 00, so the fill is fully transparent and only
            // the white outline shows against the parent.
            setSolidColor(Color.parseColor("#00000000"));
            // Besides removing the icon, this puts the 15 padding back on both sides.
            hideCompoundDrawables();
        }
    }

    public void setContent(BeautyContentBean bean) {
        // A null bean leaves the text and the selection look unchanged.
        if(bean != null){
            setText(bean.name);
            setContentSelect(bean.selected);
        }
    }

    public void setContentText(String text) {
        setText(text);
    }

    public void showNormalTextColor() {
        setTextColor(normalTextColor);
    }

    public void showSelectedTextColor() {
        setTextColor(selectedTextColor);
    }

    public void showCheckIcon() {
        setCompoundDrawablesWithIntrinsicBounds(checkIcon, null, null, null);
    }

    public void hideCompoundDrawables() {
        setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        int padding = DisplayUtils.dp2px(15);
        setPadding(padding,0,padding,0);
    }
}
