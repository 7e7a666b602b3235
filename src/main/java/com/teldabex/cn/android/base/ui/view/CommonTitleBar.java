/*
 * A title bar that inflates its own back icon, title and right text children, then fills the title
 * and right text from styled attributes. onFinishInflate hides an empty right text and makes the
 * back icon finish the hosting Activity. The other methods change text, visibility or click
 * listeners on those children by id.
 */
package com.teldabex.cn.android.base.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.teldabex.cn.android.R;

/**
 * 带返回键、标题和右侧文字按钮的标题栏. 子 view 由自身加载, 布局里可用 ctb_title / ctb_rightText 给出文字;
 * 返回键默认结束所在的 Activity
 */
public class CommonTitleBar extends CommonTitleView {

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The children must be inflated before setTitle and setRightText run below, because both
        // look the children up by id.
        LayoutInflater.from(context).inflate(R.layout.common_title_bar, this);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar);
        String title = a.getString(R.styleable.CommonTitleBar_ctb_title);
        String rightText = a.getString(R.styleable.CommonTitleBar_ctb_rightText);
        // Recycled right after the two strings are read; the attribute array is not used after
        // this point.
        a.recycle();
        if (title != null) {
            setTitle(title);
        }
        if (rightText != null) {
            setRightText(rightText);
        }
        if (attrs == null) {
            // 代码中创建时没有 inflate 过程, 直接套用文字
            onFinishInflate();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // After setRightText made the text visible, an empty right text is hidden again here.
        getRightTv().setVisibility(getRightTv().getText().length() > 0 ? VISIBLE : GONE);
        // A listener set through setLeftClickListener before this point is replaced by this
        // default one.
        setLeftClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A context that is not an Activity, such as a wrapped context, leaves the back
                // click doing nothing.
                if (getContext() instanceof android.app.Activity) {
                    ((android.app.Activity) getContext()).finish();
                }
            }
        });
    }

    public void setLeftClickListener(OnClickListener listener) {
        findViewById(R.id.back_iv).setOnClickListener(listener);
    }

    public void setRightClickListener(OnClickListener listener) {
        getRightTv().setOnClickListener(listener);
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    @Override
    public void setRightText(String rightText) {
        super.setRightText(rightText);
        // 空文字时 CommonTitleView 保留原文字, 这里清空
        getRightTv().setText(rightText);
        // The text becomes visible even when rightText is empty, so an empty text stays visible
        // until setRightVisible(false) is called.
        getRightTv().setVisibility(VISIBLE);
    }

    public void setRightVisible(boolean visible) {
        getRightTv().setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBackVisible(boolean visible) {
        findViewById(R.id.back_iv).setVisibility(visible ? VISIBLE : GONE);
    }

    public TextView getRightTv() {
        // Looked up by id on each call instead of being cached.
        return (TextView) findViewById(R.id.right_tv);
    }
}
