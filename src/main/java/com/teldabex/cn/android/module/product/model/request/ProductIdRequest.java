/*
 * Request model naming a product along with activity type, duration id, group id and abtest
 * strings, extending BaseRequest.
 */
package com.teldabex.cn.android.module.product.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

public class ProductIdRequest extends BaseRequest {
    public String productId;
    public String activityType;
    public String durationId;
    public String groupId;
    public String abtest;
}
