package com.teldabex.cn.android.module.product.ui.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.http.client.HttpRequest;
import com.teldabex.cn.android.common.Constant;
import com.teldabex.cn.android.server.Appserver;

import java.util.ArrayList;

/**
 * Pull-to-refresh handler: reloads the first page of products together with the category banner
 * and both event blocks.
 */
class CommonFragmentRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final CommonFragment this$0;

    CommonFragmentRefreshListener(CommonFragment this$0) {
        this.this$0 = this$0;
    }

    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Reset paging before the request so the product list is fetched from page 1 again, not
        // from the current load-more page.
        this$0.pageIndex = 1;
        this$0.isLoadMore = false;
        Appserver.getInstance().getProductList(this$0.categoryId, this$0.pageIndex, this$0.isShow, this$0.getActivity(), this$0, 1);
        Appserver.getInstance().getCategoryBanner(this$0, 4, this$0.getContext(), this$0.categoryId);
        // Both event requests below share this one fresh callback instance.
        this$0.mCommonZTCallback = this$0.new CommonZTCallback();
        Appserver.getInstance().getHttpUrlString(this$0.ctx, this$0.mCommonZTCallback, Constant.SERVER_ADDRESS + "category/events/?categoryId=" + this$0.categoryId, new ArrayList<>(), HttpRequest.HttpMethod.POST, 1, 2);
        Appserver.getInstance().getHttpUrlString(this$0.ctx, this$0.mCommonZTCallback, Constant.SERVER_ADDRESS + "category/eventsBanner/?categoryId=" + this$0.categoryId, new ArrayList<>(), HttpRequest.HttpMethod.POST, 3, 2);
    }
}
