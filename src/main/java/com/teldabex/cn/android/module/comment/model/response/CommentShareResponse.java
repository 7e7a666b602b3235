/*
 * Reply to requestShareLink: BaseResponse fields plus the share title, URL and content, and an
 * integer isShare.
 */
package com.teldabex.cn.android.module.comment.model.response;

import com.teldabex.cn.android.base.model.BaseResponse;

public class CommentShareResponse extends BaseResponse {
    public String shareTitle;
    public String shareUrl;
    public String shareContent;
    public int isShare;
}
