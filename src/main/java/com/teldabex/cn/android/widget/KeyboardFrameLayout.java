/*
 * Tracks the tallest height this layout has had and treats a drop below three quarters of it as
 * the soft keyboard showing. Each size change compares the new height with that mark, and
 * onKeyboardShown or onKeyboardHidden runs only when the state flips, so subclasses override those
 * two empty hooks.
 */
package com.teldabex.cn.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 根据自身高度变化判断软键盘弹出/收起 (高度缩小超过四分之一视为弹出), 子类在回调中处理
 */
public class KeyboardFrameLayout extends FrameLayout {

    protected boolean keyboardShown;
    private int fullHeight;

    public KeyboardFrameLayout(Context context) {
        super(context);
    }

    public KeyboardFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // fullHeight only grows, so the first call sets it and later calls keep the tallest height
        // seen.
        fullHeight = Math.max(fullHeight, h);
        // Example: with fullHeight 1600, the bound is 1600 * 3 / 4 = 1200, so a height of 900
        // counts as shown and 1600 as hidden.
        boolean shown = h < fullHeight * 3 / 4;
        if (shown != keyboardShown) {
            keyboardShown = shown;
            if (shown) {
                onKeyboardShown();
            } else {
                onKeyboardHidden();
            }
        }
    }

    protected void onKeyboardShown() {

    }

    protected void onKeyboardHidden() {

    }
}
