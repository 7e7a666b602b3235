/*
 * A title bar that finds its back icon, centered title, right-hand text, cart view and divider
 * among its inflated children by id. Title and right text are kept in fields, so a value set
 * before inflation finishes is still shown: each setter stores the text and pushes it to the child
 * only if that child exists and the text is non-empty. onFinishInflate then applies the stored
 * text through refreshTexts. The back click listener is not stored, so it only takes effect once
 * inflation has finished.
 */
package com.teldabex.cn.android.base.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldabex.cn.android.R;

/**
 * 统一标题栏
 *
 */
public class CommonTitleView extends RelativeLayout{
    private ImageView backView;
    private TextView titleView;
    private TextView rightTextView;
    private CartCountView cartView;

    private String title;
    private String rightText;
    private View dividerView;

    public CommonTitleView(Context context) {
        this(context, null);
    }

    public CommonTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始化子view
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each lookup depends on the layout using these ids; a missing id leaves the field null,
        // which the setters check for, while a child of another type makes the cast throw
        // ClassCastException.
        backView = (ImageView) findViewById(R.id.back_iv);
        titleView = (TextView) findViewById(R.id.center_tv);
        rightTextView = (TextView) findViewById(R.id.right_tv);
        cartView = (CartCountView) findViewById(R.id.cart_view);
        dividerView = findViewById(R.id.divider_view);

        // Applies any title or right text that was set before the children were found.
        refreshTexts();
    }

    public void setTitle(String title) {
        this.title = title;
        // A null or empty title is still stored, but it does not clear the text already on screen.
        if(titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    public void setTitle(int titleResId) {
        // An unknown resource id makes getString throw Resources.NotFoundException before anything
        // is stored.
        this.title = getResources().getString(titleResId);
        if(titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
        if(rightTextView != null && !TextUtils.isEmpty(rightText)) {
            rightTextView.setText(rightText);
        }
    }

    public void setRightText(int textResId) {
        this.rightText = getResources().getString(textResId);
        if(rightTextView != null && !TextUtils.isEmpty(rightText)) {
            rightTextView.setText(rightText);
        }
    }

    /**
     * Called before inflation, the listener is dropped, since backView is still null and nothing
     * keeps it for later.
     */
    public void setBackClickListener(android.view.View.OnClickListener listener) {
        if(backView != null) {
            backView.setOnClickListener(listener);
        }
    }

    private void refreshTexts() {
        if(titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if(rightTextView != null && !TextUtils.isEmpty(rightText)) {
            rightTextView.setText(rightText);
        }
    }
}
