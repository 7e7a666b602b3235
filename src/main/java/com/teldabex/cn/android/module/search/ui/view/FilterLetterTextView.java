/*
 * Draws a letter header row for the brand search list: a fixed light-gray background, 12sp gray
 * text centered vertically and a left inset, all applied once from both constructors through
 * initStyle.
 */
package com.teldabex.cn.android.module.search.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.utils.DisplayUtils;

/**
 * desc : 品牌搜索的Letter
 */
public class FilterLetterTextView extends TextView {

    public FilterLetterTextView(Context context) {
        this(context, null);
    }

    public FilterLetterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStyle();
    }

    private void initStyle() {
        setBackgroundColor(Color.parseColor("#f2f2f2"));
        setTextSize(12);
        setTextColor(getResources().getColor(R.color.teldabex_common_gray2));
        setGravity(Gravity.CENTER_VERTICAL);
        // Only the left side is padded; the 15dp is converted to pixels by the display helper
        // before use.
        setPadding(DisplayUtils.dp2px(15),0,0,0);
    }
}
