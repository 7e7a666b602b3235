/*
 * Unpaged top-comment query keyed by type and id strings.
 */
package com.teldabex.cn.android.module.contentcomment.model;

import com.teldabex.cn.android.base.model.BaseRequest;

public class TopCommentListRequest extends BaseRequest {
    public String type;
    public String id;
}
