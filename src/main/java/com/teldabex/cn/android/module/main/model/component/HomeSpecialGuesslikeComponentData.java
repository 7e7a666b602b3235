/*
 * Holds a list of ProductInfo, null until set, and declares no constructor, so it relies on
 * BaseComponentData's no-argument constructor and sets no type string.
 */
package com.teldabex.cn.android.module.main.model.component;

import com.teldabex.cn.android.module.common.component.model.BaseComponentData;
import com.teldabex.cn.android.module.product.model.ProductInfo;

import java.util.List;

public class HomeSpecialGuesslikeComponentData extends BaseComponentData {

    public List<ProductInfo> productInfos;
}
