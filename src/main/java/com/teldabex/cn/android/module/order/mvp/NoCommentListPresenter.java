/*
 * Paged presenter that fetches an order's items still awaiting comments. The base
 * PagedListPresenter supplies page and size to createObservable, and getTag returns the same URL
 * that the request is sent to.
 */
package com.teldabex.cn.android.module.order.mvp;

import android.text.TextUtils;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.module.comment.model.CommentService;
import com.teldabex.cn.android.module.common.list.PagedListPresenter;
import com.teldabex.cn.android.module.common.list.PagedListView;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.order.model.OrderUrl;
import com.teldabex.cn.android.module.order.model.bean.OrderCommentListBean;
import com.teldabex.cn.android.module.order.model.request.OrderCommentListRequest;
import com.teldabex.sdk.network.RetrofitManager;

import java.util.List;

import rx.Observable;

public class NoCommentListPresenter extends PagedListPresenter<BaseResponse<List<OrderCommentListBean>>> {

    private String orderId;

    public NoCommentListPresenter(PagedListView<BaseResponse<List<OrderCommentListBean>>> view) {
        super(view);
    }

    /**
     * Optional; when null or empty, the request is sent without an orderId.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    protected Observable<BaseResponse<List<OrderCommentListBean>>> createObservable(int page, int size) {
        OrderCommentListRequest request = new OrderCommentListRequest();
        if (!TextUtils.isEmpty(orderId)) {
            request.orderId = orderId;
        }
        // Page values are sent as strings: page 2 and size 20 give pageIndex "2" and pageSize
        // "20". The built params also replace the inherited params field.
        request.pageIndex = String.valueOf(page);
        request.pageSize = String.valueOf(size);
        params = new RequestParams(request);
        return RetrofitManager.create2(CommentService.class).getOrderCommentList(OrderUrl.ORDER_GET_NO_COMMENT_LIST, params);
    }

    @Override
    protected String getTag() {
        return OrderUrl.ORDER_GET_NO_COMMENT_LIST;
    }
}
