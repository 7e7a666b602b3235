/*
 * Request model that adds category id, total count and page, all held as strings.
 */
package com.teldabex.cn.android.module.main.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

public class CategoryGuessLikeRequest extends BaseRequest {

    public String categoryId;
    public String totalCount;
    public String page;
}
