/*
 * Gives the group-buy list its own BaseRecyclerView type so layouts can name it; both constructors
 * defer to the superclass with no added behavior.
 */
package com.teldabex.cn.android.module.main.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.teldabex.cn.android.base.ui.view.BaseRecyclerView;

/**
 * @Description:拼团recycleview
 */
public class GrouponRecycleView extends BaseRecyclerView{
    public GrouponRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GrouponRecycleView(Context context) {
        this(context, null);
    }
}
