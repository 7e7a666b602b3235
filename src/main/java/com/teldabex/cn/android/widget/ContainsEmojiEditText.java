package com.teldabex.cn.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class ContainsEmojiEditText extends EditText {

    public ContainsEmojiEditText(Context context) {
        super(context);
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
