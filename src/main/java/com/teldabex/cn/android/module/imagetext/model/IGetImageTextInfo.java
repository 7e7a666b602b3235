/*
 * View callback that receives loaded image-text info, on top of the loading-state callbacks it
 * inherits.
 */
package com.teldabex.cn.android.module.imagetext.model;

import com.teldabex.cn.android.module.common.list.LoadingView;

public interface IGetImageTextInfo extends LoadingView {
    void onGetImageTextInfo(ImageTextInfo imageTextInfo);
}
