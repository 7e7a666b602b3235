/*
 * A thin BaseRecyclerView subclass for the activity item list; ActivityLayout finds it by id and
 * gives it a horizontal layout manager.
 */
package com.teldabex.cn.android.module.main.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.teldabex.cn.android.base.ui.view.BaseRecyclerView;

public class ActivityRecycleView extends BaseRecyclerView {

    public ActivityRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ActivityRecycleView(Context context) {
        super(context);
    }
}
