/*
 * Supplies one page of returnable items for an order item to the shared paged-list code.
 * createObservable, overridden from PagedListPresenter, builds the request for the given page and
 * page size and stores it in the inherited params field. It then returns the service Observable
 * without subscribing to it, while getTag names the endpoint.
 */
package com.teldabex.cn.android.module.refund.presenter;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.module.common.list.PagedListPresenter;
import com.teldabex.cn.android.module.common.list.PagedListView;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.order.model.OrderUrl;
import com.teldabex.cn.android.module.refund.model.ReturnProductService;
import com.teldabex.cn.android.module.refund.model.bean.ReturnProductListBean;
import com.teldabex.cn.android.module.refund.model.request.ReturnProductListRequest;
import com.teldabex.sdk.network.RetrofitManager;

import rx.Observable;

/**
 * @package: com.teldabex.cn.android.module.refund.presenter
 * @description: 退货商品列表
 *
 */

public class ReturnProductListPresenter extends PagedListPresenter<BaseResponse<ReturnProductListBean>> {
    /**
     * Fixed at construction and sent with every page request.
     */
    private String orderItemId;
    public ReturnProductListPresenter(PagedListView<BaseResponse<ReturnProductListBean>> view, String orderItemId) {
        super(view);
        this.orderItemId = orderItemId;
    }

    @Override
    protected Observable<BaseResponse<ReturnProductListBean>> createObservable(int page, int pageSize) {
            ReturnProductListRequest request = new ReturnProductListRequest();
            request.orderItemId = orderItemId;
            request.page = page;
            request.pageSize = pageSize;
            // The inherited params field is reassigned on each call, so afterwards it holds the
            // parameters of the latest page requested.
            params = new RequestParams(request);
            return RetrofitManager.create2(ReturnProductService.class)
                    .returnList(OrderUrl.RMA_LIST,params);
        }

    @Override
    protected String getTag() {
        return OrderUrl.RMA_LIST;
    }
}
