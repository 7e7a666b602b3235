/*
 * Feedback request body, adding the comment text to the common BaseRequest fields.
 */
package com.teldabex.cn.android.module.setting.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

/**
 * 意见反馈
 */
public class FeedBackRequest extends BaseRequest {
    public String comment;
}
