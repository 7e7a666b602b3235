/*
 * View callback for a share-link request: success gets the CommentShareResponse, failure gets a
 * description and a response code.
 */
package com.teldabex.cn.android.module.order.model;

import com.teldabex.cn.android.module.comment.model.response.CommentShareResponse;

public interface ISharelinkView {
    void getShareLinkSuccess(CommentShareResponse response);

    void getShareLinkFailure(String description, String responseCode);
}
