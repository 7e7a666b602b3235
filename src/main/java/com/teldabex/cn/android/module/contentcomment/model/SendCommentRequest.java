/*
 * Comment parameters; content holds the user's text exactly as entered, untrimmed.
 */
package com.teldabex.cn.android.module.contentcomment.model;

import com.teldabex.cn.android.base.model.BaseRequest;

public class SendCommentRequest extends BaseRequest {
    public int type; // 关联类型
    public String id;//关联ID
    public String content; // 评论内容
}
