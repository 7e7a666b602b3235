/*
 * Header view that shows how many products are listed. bindViews must run after inflation and
 * before setData, which writes the count followed by a product label.
 */
package com.teldabex.cn.android.module.imagetext.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldabex.cn.android.R;

public class ImageTextPdHeaderLayout extends LinearLayout {
    private TextView countView;

    public ImageTextPdHeaderLayout(Context context) {
        this(context, null);
    }

    public ImageTextPdHeaderLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageTextPdHeaderLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bindViews() {
        countView = (TextView) findViewById(R.id.metionedproduct_count);
    }

    public void setData(int count) {
        // A count of 3 reads "3产品"; if bindViews has not run yet, countView is still null here.
        countView.setText(String.valueOf(count) + "产品");
    }
}
