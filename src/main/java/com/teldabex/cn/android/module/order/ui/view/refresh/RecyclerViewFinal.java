/*
 * A RecyclerView that asks its OnLoadMoreListener for the next page when a downward scroll reaches
 * the end, with at most one request at a time. The owner says whether more pages exist with
 * setHasLoadMore, and ends each request with onLoadMoreComplete or showFailUI, which opens the
 * gate again.
 */
package com.teldabex.cn.android.module.order.ui.view.refresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 可加载更多的 RecyclerView: 有下一页 (setHasLoadMore(true)) 且没有正在加载时, 滑到最后一项即回调
 * OnLoadMoreListener, 直到 onLoadMoreComplete 或加载失败后才会再次回调
 */
public class RecyclerViewFinal extends RecyclerView {

    private OnLoadMoreListener onLoadMoreListener;
    /**
     * False by default, so nothing loads until the owner calls setHasLoadMore(true).
     */
    private boolean hasLoadMore;
    /**
     * Set before the listener runs and cleared only by onLoadMoreComplete or showFailUI, so the
     * repeated onScrolled calls at the bottom are ignored in between.
     */
    private boolean loadingMore;

    public RecyclerViewFinal(Context context) {
        this(context, null);
    }

    public RecyclerViewFinal(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 keeps this to scrolls toward the end, and canScrollVertically(1) false
                // means no more content lies below.
                if (dy > 0 && !canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    private void loadMore() {
        if (onLoadMoreListener == null || !hasLoadMore || loadingMore) {
            return;
        }
        loadingMore = true;
        onLoadMoreListener.loadMore();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * 是否还有下一页
     */
    public void setHasLoadMore(boolean hasLoadMore) {
        this.hasLoadMore = hasLoadMore;
    }

    public void onLoadMoreComplete() {
        loadingMore = false;
    }

    /**
     * 加载失败: 结束本次加载, 再次滑到底部时重试
     */
    public void showFailUI() {
        loadingMore = false;
    }

    public void showLoadMoreFailed() {
        showFailUI();
    }

    /**
     * 没有更多时是否隐藏底部提示; 本列表不加底部提示, 无需处理
     */
    public void setNoLoadMoreHideView(boolean noLoadMoreHideView) {
    }
}
