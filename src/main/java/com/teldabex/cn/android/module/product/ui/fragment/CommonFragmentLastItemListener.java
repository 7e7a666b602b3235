package com.teldabex.cn.android.module.product.ui.fragment;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.teldabex.cn.android.server.Appserver;

/**
 * Runs when the list is scrolled to its last item.
 */
class CommonFragmentLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final CommonFragment this$0;

    CommonFragmentLastItemListener(CommonFragment this$0) {
        this.this$0 = this$0;
    }

    public void onLastItemVisible() {
        try {
            // total is a String, so a null or non-numeric value throws here and is only logged
            // below, leaving nothing loaded.
            if (this$0.mDatas.size() < Integer.parseInt(this$0.total)) {
                this$0.isLoadMore = true;
                Appserver.getInstance().getProductList(this$0.categoryId, this$0.pageIndex, this$0.isShow, this$0.getActivity(), this$0, 1);
                return;
            }
            // Everything up to total is already shown.
            Toast.makeText(this$0.getActivity(), "没有更多商品", 0).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
