/*
 * Builds a bottom bar item by inflating a layout that holds an icon, a label and a count badge,
 * adds it as this LinearLayout's child, and styles it from XML attributes. The attribute
 * constructor must inflate before styling, because styling writes to the inflated child views.
 * setCartNum then shows or hides the badge at runtime.
 */
package com.teldabex.cn.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldabex.cn.android.R;

public class BottomItemView extends LinearLayout{

    public BottomItemView(Context context) {
        super(context);
    }

    private ImageView imageView;
    private TextView textView;
    public TextView cartNum;

    public BottomItemView(Context context , AttributeSet attrs )
    {
        super(context, attrs);
        // Must run first so imageView and textView exist before the attribute values below are
        // applied to them.
        initView(context);

        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.Bottom_View);
        boolean isTextShow = a.getBoolean(R.styleable.Bottom_View_bv_isTextShow, false);
        String mtext  = a.getString(R.styleable.Bottom_View_bv_text);
        // When no color attribute is set, this grey is used.
        int mColor = a.getColor(R.styleable.Bottom_View_bv_textColor, Color.parseColor("#D7D7D7"));
        if (isTextShow) {
            textView.setVisibility(VISIBLE);
            // Text and color are applied only for non-empty text, so an empty label keeps the
            // layout's defaults.
            if ((null != mtext) && (0 != mtext.length())) {
                textView.setText(mtext);
                textView.setTextColor(mColor);
            }
        } else {
            textView.setVisibility(GONE);
        }

        // With no drawable attribute, the icon from the layout stays.
        Drawable imageDrawable = a.getDrawable(R.styleable.Bottom_View_bv_src);
        if (null != imageDrawable) {
            imageView.setImageDrawable(imageDrawable);
        }
    }

    private void initView(Context context)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no root, so it is added as this view's single child below.
        View view = inflater.inflate(R.layout.bottom_item_view, null, false);
        imageView = (ImageView)view.findViewById(R.id.upImage);
        textView = (TextView)view.findViewById(R.id.bottomText);
        cartNum = (TextView)view.findViewById(R.id.cartNum);
        addView(view);
    }

    public void setCartNum(int num){
        // For example, 3 shows "3". Zero or a negative count hides the badge with INVISIBLE, so it
        // still takes up layout space.
        if(num>0){
            cartNum.setVisibility(VISIBLE);
            cartNum.setText(""+num);
        }else{
            cartNum.setVisibility(INVISIBLE);
        }
    }

    /**
     * This sets the icon image from a resource id, not this view's background.
     */
    public void setBackground(int id){
        imageView.setImageResource(id);
    }

    /**
     * The argument is used as a color value, not as a resource id.
     */
    public void setBottomTextColor(int id){
        textView.setTextColor(id);
    }
}
