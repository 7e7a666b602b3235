/*
 * Request body carrying the id of the image-text entry to fetch.
 */
package com.teldabex.cn.android.module.imagetext.model;

import com.teldabex.cn.android.base.model.BaseRequest;

public class ImageTextIdRequest extends BaseRequest {
    public String id;
}
