/*
 * Paged list request, through BaseListRequest, narrowed by one category id string.
 */
package com.teldabex.cn.android.module.main.model.request;

import com.teldabex.cn.android.base.model.BaseListRequest;

public class CateProductListRequest extends BaseListRequest {
    public String categoryId;
}
