package com.teldabex.cn.android.module.order.ui.view.refresh;

/**
 * 列表滑到底部时加载下一页
 */
public interface OnLoadMoreListener {
    void loadMore();
}
