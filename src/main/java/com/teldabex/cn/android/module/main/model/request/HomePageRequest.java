/*
 * Request model with id, isNew, page, preview and type fields, all strings that stay null until
 * set.
 */
package com.teldabex.cn.android.module.main.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

public class HomePageRequest extends BaseRequest {

    public String id;
    public String isNew;
    public String page;

    public String preview;

    public String type;
}
