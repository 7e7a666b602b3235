/*
 * Endpoint URL for image-text info, appended to the shared API address.
 */
package com.teldabex.cn.android.module.imagetext.model;

import com.teldabex.cn.android.common.ApiUrls;

public class ImageTextUrl {
    public static final String IMAGE_TEXT_INFO = ApiUrls.apiAddress + "ImageText/getInfo";
}
