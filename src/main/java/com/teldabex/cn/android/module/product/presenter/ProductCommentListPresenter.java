/*
 * Supplies pages of product reviews. The PagedListPresenter base calls createObservable for each
 * page, and that request is signed with an MD5 auth key over the product id and page number.
 * getTag gives the review list URL as the request tag.
 */
package com.teldabex.cn.android.module.product.presenter;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.module.comment.model.CommentService;
import com.teldabex.cn.android.module.comment.model.request.CommentListRequest;
import com.teldabex.cn.android.module.comment.model.response.CommentBean;
import com.teldabex.cn.android.module.common.list.PagedListPresenter;
import com.teldabex.cn.android.module.common.list.PagedListView;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.order.model.OrderUrl;
import com.teldabex.cn.android.utils.StringUtils;
import com.teldabex.sdk.network.RetrofitManager;

import java.util.List;

import rx.Observable;

public class ProductCommentListPresenter extends PagedListPresenter<BaseResponse<List<CommentBean>>> {

    private String productId;

    public ProductCommentListPresenter(PagedListView<BaseResponse<List<CommentBean>>> view, String productId) {
        super(view);
        this.productId = productId;
    }

    @Override
    protected Observable<BaseResponse<List<CommentBean>>> createObservable(int page, int PAGE_SIZE) {
        CommentListRequest request = new CommentListRequest();
        request.productId = productId;
        request.page = page;
        // The signature input joins productId, page and a fixed suffix with no separator, so
        // productId "12" on page 3 gives an input that starts with "123" and then the suffix.
        String plainText = request.productId + request.page + "AUTH_SALT_PLACEHOLDER";
        request.authKey = StringUtils.md5Hex(plainText);
        // Stores the params in the inherited field rather than a local, replacing the previous
        // page's params on each call.
        params = new RequestParams(request);
        return RetrofitManager.create2(CommentService.class).getProductCommentList(OrderUrl.REVIEW_LIST,params);
    }

    @Override
    protected String getTag() {
        // The tag is the same review list URL used for the service call.
        return OrderUrl.REVIEW_LIST;
    }
}
