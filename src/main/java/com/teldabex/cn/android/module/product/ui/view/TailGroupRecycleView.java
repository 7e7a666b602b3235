/*
 * Adds no behavior of its own: both constructors go to BaseRecyclerView's two-argument
 * constructor, and the one-argument form passes null attributes.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.teldabex.cn.android.base.ui.view.BaseRecyclerView;

public class TailGroupRecycleView extends BaseRecyclerView {

    public TailGroupRecycleView(Context context) {
        this(context, null);
    }

    public TailGroupRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
