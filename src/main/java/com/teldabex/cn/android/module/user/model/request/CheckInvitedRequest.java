/*
 * BaseRequest subclass carrying one String field, invite, null until set.
 */
package com.teldabex.cn.android.module.user.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

public class CheckInvitedRequest extends BaseRequest {
    public String invite;
}
