/*
 * A generic BaseResponse subtype that adds no fields of its own.
 */
package com.teldabex.cn.android.module.user.model.response;

import com.teldabex.cn.android.base.model.BaseResponse;

public class LoginResponse<T> extends BaseResponse<T> {

}
