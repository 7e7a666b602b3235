/*
 * Request parameters carrying only an id for side-slide info.
 */
package com.teldabex.cn.android.module.brand.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

public class SideSlideInfoRequest extends BaseRequest {
	public String id;
}
