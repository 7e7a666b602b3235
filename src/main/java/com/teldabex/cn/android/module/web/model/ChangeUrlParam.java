/*
 * Request parameters adding a single url string to whatever BaseRequest carries.
 */
package com.teldabex.cn.android.module.web.model;

import com.teldabex.cn.android.base.model.BaseRequest;

public class ChangeUrlParam extends BaseRequest {
    public String url;
}
