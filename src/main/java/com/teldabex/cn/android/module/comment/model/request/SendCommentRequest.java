/*
 * Order id and comment text that the presenter sends when posting a comment.
 */
package com.teldabex.cn.android.module.comment.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

public class SendCommentRequest extends BaseRequest {
	 
	 /**
     *订单Id
     */
    public String orderId;
	/**
	 *评论
	 */
	public String comment;



}
