/*
 * Query values for one page of a global search: page number and size, keyword, sort field and
 * direction.
 */
package com.teldabex.cn.android.module.search.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

public class SearchResultRequest extends BaseRequest {
    public Integer pageIndex;
    public Integer pageSize;
    public String q;
    public String order;
    public String dir;
}
