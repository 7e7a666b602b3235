/*
 * BaseRequest subclass pairing an int id with a String checkId value.
 */
package com.teldabex.cn.android.module.user.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

public class AttributeSaveRequest extends BaseRequest {
    /**
     * 用户标签ID：userTagId
     */
    public int id;
    /**
     * 标签值：checkId
     */
    public String checkId;
}
