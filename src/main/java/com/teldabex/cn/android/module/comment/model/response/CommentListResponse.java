package com.teldabex.cn.android.module.comment.model.response;

import com.teldabex.cn.android.base.model.BaseResponse;

/**
 * A review list page with the product's review count beside the data (Review/list's top
 * "total").
 */
public class CommentListResponse<T> extends BaseResponse<T> {
    public String total;
}
