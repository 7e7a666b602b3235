/*
 * Wraps TextView.setText: the change check runs before the text is replaced, and the slide starts
 * only for a shown, laid-out view whose text really changed.
 */
package com.teldabex.cn.android.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

/**
 * 数字翻动的文本: 显示中的文字变化时, 新文字从下方滚入
 */
public class AutoTextView extends TextView {

    private static final int DURATION = 300;

    public AutoTextView(Context context) {
        super(context);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // This must be read before super.setText, which replaces what getText() returns.
        boolean changed = !TextUtils.equals(text, getText());
        super.setText(text, type);
        // getHeight() is 0 before layout, and the start offset would then be 0, so no animation is
        // started.
        if (changed && isShown() && getHeight() > 0) {
            TranslateAnimation animation = new TranslateAnimation(0, 0, getHeight(), 0);
            animation.setDuration(DURATION);
            startAnimation(animation);
        }
    }
}
