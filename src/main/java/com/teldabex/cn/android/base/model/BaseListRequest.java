/*
 * Paged list request: adds page size and index, as strings, to BaseRequest.
 */
package com.teldabex.cn.android.base.model;

public class BaseListRequest extends BaseRequest {
    public String pageSize;
    public String pageIndex;
}
