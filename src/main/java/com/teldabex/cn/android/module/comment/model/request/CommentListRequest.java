package com.teldabex.cn.android.module.comment.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

public class CommentListRequest extends BaseRequest {
    public String productId;

    public String authKey;

    /**
     * The older list's paging (CommentListPresenter); unset, they are not sent.
     */
    public Integer pageIndex;

    public String pageSize;

    /**
     * An unset page reads as 0, as for any Java int field.
     */
    public int page;
}
