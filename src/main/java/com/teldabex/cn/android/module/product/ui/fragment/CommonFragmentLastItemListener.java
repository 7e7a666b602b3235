/*
 * Loads the next product page into a CommonFragment when its pull-to-refresh list scrolls to the
 * last item. Once the loaded count reaches the server total, it shows a short no-more-products
 * toast instead.
 */
package com.teldabex.cn.android.module.product.ui.fragment;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.teldabex.cn.android.server.Appserver;

class CommonFragmentLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final CommonFragment fragment;

    CommonFragmentLastItemListener(CommonFragment fragment) {
        this.fragment = fragment;
    }

    public void onLastItemVisible() {
        try {
            // total is a string, so a null or non-numeric value throws NumberFormatException. The
            // catch below only prints it, and then neither a request nor a toast happens.
            if (fragment.mDatas.size() < Integer.parseInt(fragment.total)) {
                fragment.isLoadMore = true;
                Appserver.getInstance().getProductList(fragment.categoryId, fragment.pageIndex, fragment.isShow, fragment.getActivity(), fragment, 1);
                return;
            }
            Toast.makeText(fragment.getActivity(), "没有更多商品", 0).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
