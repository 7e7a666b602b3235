/*
 * Extends the base response with the filter groups and an integer `orderTotal`.
 */
package com.teldabex.cn.android.module.search.model.response;

import com.teldabex.cn.android.base.model.BaseResponse;

public class SearchResultResponse<T> extends BaseResponse<T> {
    public ProductFilterResponse filter;
    public int orderTotal;
}
