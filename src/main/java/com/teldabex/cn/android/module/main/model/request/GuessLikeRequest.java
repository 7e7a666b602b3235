/*
 * Request model with page and page size strings; pageType starts as "3" unless reassigned.
 */
package com.teldabex.cn.android.module.main.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

public class GuessLikeRequest extends BaseRequest {

    public String pageType = "3";
    public String pageSize;
    public String page;
}
