/*
 * Horizontal list view for today's-special products. It only adds two constructors, so all
 * behaviour, including setLinearLayoutManager, is inherited from BaseRecyclerView.
 */
package com.teldabex.cn.android.module.main.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.teldabex.cn.android.base.ui.view.BaseRecyclerView;

public class TodaySpecialRecycleView extends BaseRecyclerView {

    public TodaySpecialRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TodaySpecialRecycleView(Context context) {
        super(context);
    }
}
