/*
 * Absolute share-success URL, built from ApiUrls.apiAddress plus the share/successNotify path.
 */
package com.teldabex.cn.android.module.share.model;

import com.teldabex.cn.android.common.ApiUrls;

public class ShareUrl {
    public static final String SHARE_SUCCESSNOTIFY = ApiUrls.apiAddress + "share/successNotify";
}
