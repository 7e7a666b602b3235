/*
 * Request parameters for a related-video lookup: an id and its type.
 */
package com.teldabex.cn.android.module.video.model.request;

import com.teldabex.cn.android.base.model.BaseRequest;

public class RelatedVideoRequest extends BaseRequest {
    public String id;
    public String type;
}
