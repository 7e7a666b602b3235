/*
 * Data returned by the video detail call: the video itself, its share information, and the list of
 * products shown with it.
 */
package com.teldabex.cn.android.module.video.model.bean;

import com.teldabex.cn.android.module.common.model.ShareInfo;
import com.teldabex.cn.android.module.product.model.ProductInfo;

import java.util.List;

public class VideoDetailBean {
    /**
     * video : VideoInfo
     * shareInfo : ShareInfo
     * productList : List< ProductInfo>
     */
    public VideoInfo video;
    public ShareInfo shareInfo;
    public List<ProductInfo> productList;
}
