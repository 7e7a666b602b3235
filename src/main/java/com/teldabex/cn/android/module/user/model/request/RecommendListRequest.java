/*
 * BaseRequest subclass holding an int page and a String productId.
 */
package com.teldabex.cn.android.module.user.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

public class RecommendListRequest extends BaseRequest {
    public int page;
    public String productId;
}
