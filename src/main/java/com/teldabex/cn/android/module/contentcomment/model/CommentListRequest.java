/*
 * Paged comment query keyed by type and id; pageIndex and pageSize are inherited.
 */
package com.teldabex.cn.android.module.contentcomment.model;

import com.teldabex.cn.android.base.model.BaseListRequest;

public class CommentListRequest extends BaseListRequest {
    public String type;
    public String id;
}
