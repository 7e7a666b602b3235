/*
 * One TYPE_GUESS_LIKE row that holds a left and a right product, built only at position 1. Both
 * product fields start null, and leftIndex defaults to 0 until set.
 */
package com.teldabex.cn.android.module.main.model.component;

import com.teldabex.cn.android.module.common.component.model.BaseComponentData;
import com.teldabex.cn.android.module.common.component.model.ComponentTypes;
import com.teldabex.cn.android.module.product.model.ProductInfo;

public class HomeGuessLikeComponentData extends BaseComponentData {

    public ProductInfo leftProduct;
    public ProductInfo rightProduct;

    public int leftIndex;

    public HomeGuessLikeComponentData() {
        super(String.valueOf(ComponentTypes.TYPE_GUESS_LIKE), 1);
    }
}
