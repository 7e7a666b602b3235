/*
 * Inflates its layout into itself and keeps the message and button views, which the setters write
 * to; the button's visibility follows its text. The target constructor starts hidden and places
 * itself relative to the target, and showEmpty makes it visible; nothing in this class hides it
 * again once shown.
 */
package com.teldabex.cn.android.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teldabex.cn.android.R;

/**
 * 无数据/出错时的占位: 一行提示和一个可选按钮 (如 "重试"). 没有按钮文字时不显示按钮
 */
public class EmptyLayout extends FrameLayout {

    private TextView messageTv;
    private TextView buttonTv;

    public EmptyLayout(Context context) {
        // The cast selects the AttributeSet constructor over the View one, since a bare null would
        // match both.
        this(context, (AttributeSet) null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_empty_layout, this);
        messageTv = (TextView) findViewById(R.id.empty_message_tv);
        buttonTv = (TextView) findViewById(R.id.empty_button_tv);
    }

    public void setEmptyMessage(String message) {
        messageTv.setText(message);
    }

    public void setEmptyButtonMessage(String message) {
        buttonTv.setText(message);
        // Null or empty text hides the button, and GONE means it also takes no space.
        buttonTv.setVisibility(TextUtils.isEmpty(message) ? GONE : VISIBLE);
    }

    public void setEmptyButtonClickListener(OnClickListener listener) {
        buttonTv.setOnClickListener(listener);
    }

    public void showEmpty() {
        setVisibility(VISIBLE);
    }

    /**
     * The older screens' form, hidden until showEmpty: inside target when it is a plain container
     * (their layoutNull), else beside target (a list) in its parent.
     */
    public EmptyLayout(Context context, View target) {
        this(context);
        setVisibility(GONE);
        // An AdapterView is excluded because it does not accept children through addView; such a
        // target gets the empty view as its next sibling instead.
        if (target instanceof ViewGroup && !(target instanceof AdapterView)) {
            ((ViewGroup) target).addView(this);
        } else if (target != null && target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            // Reusing the target's layout params gives the empty view the same size and placement
            // rules in that parent.
            parent.addView(this, parent.indexOfChild(target) + 1, target.getLayoutParams());
        }
    }

    public void setmButtonColor(int color) {
        buttonTv.setTextColor(color);
    }
}
