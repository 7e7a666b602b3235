/*
 * Paging request that WishListPresenter fills with a page index and a page size.
 */
package com.teldabex.cn.android.module.user.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

/**
 * Request
 */

public class WishListRequest extends BaseRequest {
    public int pageIndex;
    public String pageSize;
}
