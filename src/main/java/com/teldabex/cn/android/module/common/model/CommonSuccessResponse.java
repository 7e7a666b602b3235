/*
 * Response model that adds a string success field to BaseResponse.
 */
package com.teldabex.cn.android.module.common.model;

import com.teldabex.cn.android.base.model.BaseResponse;

public class CommonSuccessResponse extends BaseResponse {
    /**
     * 是否成功
     */
    public String success;
}
