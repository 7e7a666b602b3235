/*
 * A LinearLayoutManager that changes only onLayoutChildren; it takes the same orientation and
 * reverse flag as its parent.
 */
package com.teldabex.cn.android.module.comment.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 数据在布局过程中被替换时, RecyclerView 可能因旧的 item 位置越界而抛 IndexOutOfBoundsException;
 * 这里吞掉该异常, 下一次布局会按新数据重新排布
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The trace is logged and the pass returns normally, so nothing is rethrown to
            // RecyclerView.
            e.printStackTrace();
        }
    }
}
