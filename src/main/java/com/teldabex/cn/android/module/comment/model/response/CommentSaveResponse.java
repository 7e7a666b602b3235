/*
 * Reply to saveComment: BaseResponse fields plus the new reviewId and a tips text.
 */
package com.teldabex.cn.android.module.comment.model.response;

import com.teldabex.cn.android.base.model.BaseResponse;

public class CommentSaveResponse extends BaseResponse {
    public String reviewId;
    public String tips;
}
