/*
 * A RecyclerView with one-call setters for linear, grid and staggered grid layout managers, all
 * routed through applyLayoutManager, and with focus handling that ignores nested RecyclerViews.
 */
package com.teldabex.cn.android.base.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;

import com.teldabex.cn.android.module.comment.ui.adapter.WrapContentLinearLayoutManager;

public class BaseRecyclerView extends RecyclerView {
    public BaseRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRecyclerView(Context context) {
        super(context);
    }

    public void setLinearLayoutManager(int orientation, boolean reverseLayout) {
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext(), orientation, reverseLayout);
        applyLayoutManager(layoutManager);
    }

    /** The older lists' name for {@link #setLinearLayoutManager}. */
    public void instanceForListView(int orientation, boolean reverseLayout) {
        setLinearLayoutManager(orientation, reverseLayout);
    }

    public void setGridLayoutManager(int spanCount, int orientation, boolean reverseLayout) {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount, orientation, reverseLayout);
        applyLayoutManager(layoutManager);
    }

    public void setStaggeredGridLayoutManager(int spanCount, int orientation) {
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(spanCount, orientation);
        // Lets the staggered grid move items between spans to close gaps left after data changes.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        applyLayoutManager(layoutManager);
    }

    /**
     * Every setter installs its manager through this one method, so an override here sees all
     * three kinds.
     */
    public void applyLayoutManager(LayoutManager layoutManager) {
        setLayoutManager(layoutManager);
    }

    // 获得焦点的是嵌套的RecyclerView时,不交给父类处理
    @Override
    public void requestChildFocus(View child, View focused) {
        // When the newly focused view is itself a RecyclerView, the default handling, which can
        // scroll this list toward the focused child, is skipped; all other focus changes pass
        // through unchanged.
        if (!(focused != null && focused instanceof RecyclerView)) {
            super.requestChildFocus(child, focused);
        }
    }

}
