/*
 * Like parameters: the target type and id plus isLike; also posted on the event bus.
 */
package com.teldabex.cn.android.module.contentcomment.model;

import com.teldabex.cn.android.base.model.BaseRequest;

public class LikeRequest extends BaseRequest {
    public int type; // 关联类型
    public String id; // 关联ID
    public int isLike; // 点赞操作
}
