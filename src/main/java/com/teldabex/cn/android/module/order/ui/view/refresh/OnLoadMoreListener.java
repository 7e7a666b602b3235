/*
 * Callback a paging list uses to ask its owner for the next page.
 */
package com.teldabex.cn.android.module.order.ui.view.refresh;

/**
 * RecyclerViewFinal 滑到底部时回调, 用来加载下一页
 */
public interface OnLoadMoreListener {
    void loadMore();
}
