/*
 * BaseRequest subclass adding a single int id field, which defaults to 0.
 */
package com.teldabex.cn.android.module.user.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

public class AttributeDetailRequest extends BaseRequest {
    /**
     * 用户标签ID：UserTagId
     */
    public int id;
}
