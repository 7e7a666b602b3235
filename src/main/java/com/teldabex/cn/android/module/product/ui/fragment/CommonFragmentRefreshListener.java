/*
 * Handles a pull-down refresh of a CommonFragment by resetting paging to the first page and
 * reissuing four requests: the product list, the category banner, the category events and the
 * events banner, the last two as POST calls.
 */
package com.teldabex.cn.android.module.product.ui.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.http.client.HttpRequest;
import com.teldabex.cn.android.common.Constant;
import com.teldabex.cn.android.server.Appserver;

import java.util.ArrayList;

class CommonFragmentRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final CommonFragment fragment;

    CommonFragmentRefreshListener(CommonFragment fragment) {
        this.fragment = fragment;
    }

    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // pageIndex goes back to 1 and isLoadMore is cleared before the product request, which
        // reads pageIndex.
        fragment.pageIndex = 1;
        fragment.isLoadMore = false;
        Appserver.getInstance().getProductList(fragment.categoryId, fragment.pageIndex, fragment.isShow, fragment.getActivity(), fragment, 1);
        Appserver.getInstance().getCategoryBanner(fragment, 4, fragment.getContext(), fragment.categoryId);
        // A new CommonZTCallback replaces the previous one on every refresh, and the two POST
        // requests below share it.
        fragment.mCommonZTCallback = fragment.new CommonZTCallback();
        Appserver.getInstance().getHttpUrlString(fragment.ctx, fragment.mCommonZTCallback, Constant.SERVER_ADDRESS + "category/events/?categoryId=" + fragment.categoryId, new ArrayList<>(), HttpRequest.HttpMethod.POST, 1, 2);
        Appserver.getInstance().getHttpUrlString(fragment.ctx, fragment.mCommonZTCallback, Constant.SERVER_ADDRESS + "category/eventsBanner/?categoryId=" + fragment.categoryId, new ArrayList<>(), HttpRequest.HttpMethod.POST, 3, 2);
    }
}
