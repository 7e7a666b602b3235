/*
 * Request model that adds a newcomer string to the BaseRequest fields.
 */
package com.teldabex.cn.android.module.main.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

public class BannerRequest extends BaseRequest {

    public String newcomer;
}
