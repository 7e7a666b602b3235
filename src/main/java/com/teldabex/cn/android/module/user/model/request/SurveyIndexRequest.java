/*
 * BaseRequest subclass with one int field, type, defaulting to 0.
 */
package com.teldabex.cn.android.module.user.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

public class SurveyIndexRequest extends BaseRequest {
    public int type;
}
