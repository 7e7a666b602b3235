/*
 * Request parameters for fetching brand integration content by id and component ids, paged by page
 * index and page size.
 */
package com.teldabex.cn.android.module.brand.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

/**
 * 获取品牌资讯请求参数
 */
public class IntegrationRequest extends BaseRequest {
	public String id;
	public String component_ids;
	public int pageIndex;
	public int pageSize;
}
