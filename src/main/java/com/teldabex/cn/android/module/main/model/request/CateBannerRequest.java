/*
 * Request model that adds only a category id to the base request fields.
 */
package com.teldabex.cn.android.module.main.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

public class CateBannerRequest extends BaseRequest {
    public String categoryId;
}
