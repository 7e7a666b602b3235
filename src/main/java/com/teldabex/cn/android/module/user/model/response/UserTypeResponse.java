/*
 * BaseResponse specialised to UserTypeInfo, adding no members of its own.
 */
package com.teldabex.cn.android.module.user.model.response;

import com.teldabex.cn.android.base.model.BaseResponse;

public class UserTypeResponse extends BaseResponse<UserTypeInfo> {
}
