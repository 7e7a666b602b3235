/*
 * Supplies the paged comment list to PagedListPresenter by implementing createObservable and
 * getTag. Each createObservable call builds a CommentListRequest from the type and target id fixed
 * at construction, plus the requested page and size. It stores the RequestParams in the inherited
 * params field and returns the REVIEW_LIST Observable. Nothing here subscribes to it.
 */
package com.teldabex.cn.android.module.contentcomment.presenter;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.module.common.list.PagedListPresenter;
import com.teldabex.cn.android.module.common.list.PagedListView;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.contentcomment.model.CommentListRequest;
import com.teldabex.cn.android.module.contentcomment.model.ContentCommentResponse;
import com.teldabex.cn.android.module.contentcomment.model.ContentCommentService;
import com.teldabex.cn.android.module.contentcomment.model.ContentCommentUrl;
import com.teldabex.sdk.network.RetrofitManager;

import rx.Observable;

public class CommentListPresenter extends PagedListPresenter<BaseResponse<ContentCommentResponse>> {

    private String commentType;
    private String targetId;

    public CommentListPresenter(PagedListView<BaseResponse<ContentCommentResponse>> pagedListView, String commentType, String targetId) {
        super(pagedListView);
        this.commentType = commentType;
        this.targetId = targetId;
    }

    @Override
    protected Observable<BaseResponse<ContentCommentResponse>> createObservable(int page, int requestPageSize) {

        CommentListRequest request = new CommentListRequest();
        request.id = targetId;
        request.type = commentType;
        // Page values are sent as strings; for example, page 2 with size 20 becomes "2" and "20".
        request.pageIndex = String.valueOf(page);
        request.pageSize = String.valueOf(requestPageSize);

        // Overwritten on every call, so params always reflects the most recently requested page.
        params = new RequestParams(request);

        return RetrofitManager.create2(ContentCommentService.class)
                .commentList(ContentCommentUrl.REVIEW_LIST, params);

    }

    @Override
    protected String getTag() {
        // The tag is the same as the request URL.
        return ContentCommentUrl.REVIEW_LIST;
    }
}
