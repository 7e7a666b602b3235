/*
 * Event entry holding its products plus banner-style fields that MainBanner.obtainBanner copies
 * into a banner.
 */
package com.teldabex.cn.android.module.main.model;

import com.teldabex.cn.android.module.product.model.ProductInfo;

import java.util.List;

public class MainEvent {

    public List<ProductInfo> productInfo;

    public String event_image;

    public String event_title;

    public String event_type;

    public String target_id;
}
