/*
 * Callback delivering brand integration header data for an image-text section, along with its item
 * widget strings.
 */
package com.teldabex.cn.android.module.main.model;

import com.teldabex.cn.android.module.brand.model.bean.BrandIntegrationHeadComponentData;

import java.util.List;

public interface IGetImageText {
    public void onGetImageText(BrandIntegrationHeadComponentData dataObj, List<String> itemWidget);
}
