/*
 * A text view that shows a price with its yen sign sized separately from the digits.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class ProductPriceTv extends TextView {

    public ProductPriceTv(Context context) {
        this(context, null);
    }

    public ProductPriceTv(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPrice(String price, int color, float symbolSize, float textSize){
        setTextSize(textSize);
        setTextColor(getResources().getColor(color));
        SpannableStringBuilder priceText = new SpannableStringBuilder("¥" + price);
        // The span covers only index 0, the yen sign, with its size in dp. For example,
        // setPrice("99", c, 12, 18) shows ¥ at 12dp and 99 at 18sp.
        priceText.setSpan(new AbsoluteSizeSpan((int)symbolSize, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(priceText);
    }
}
