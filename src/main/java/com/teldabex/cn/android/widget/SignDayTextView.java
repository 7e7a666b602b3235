/*
 * A TextView subclass that adds nothing; both constructors pass straight to TextView.
 */
package com.teldabex.cn.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SignDayTextView extends TextView {

    public SignDayTextView(Context context) {
        super(context);
    }

    public SignDayTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
