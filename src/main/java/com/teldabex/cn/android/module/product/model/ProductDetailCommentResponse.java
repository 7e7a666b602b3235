/*
 * Comment response whose data is a list of CommentBean, with the total count sent as a string
 * beside it.
 */
package com.teldabex.cn.android.module.product.model;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.module.comment.model.response.CommentBean;

import java.util.List;

/**
 * 商品详情评论信息
 **/
public class ProductDetailCommentResponse extends BaseResponse<List<CommentBean>> {
    public String total;
}
