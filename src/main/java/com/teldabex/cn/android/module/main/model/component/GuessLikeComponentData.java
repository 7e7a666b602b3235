/*
 * Horizontal product-strip component typed TYPE_GUESS_LIKE_HORIZONTAL, built with or without a
 * position.
 */
package com.teldabex.cn.android.module.main.model.component;

import com.teldabex.cn.android.module.common.component.model.BaseComponentData;
import com.teldabex.cn.android.module.common.component.model.ComponentTypes;
import com.teldabex.cn.android.module.product.model.ProductInfo;

import java.util.List;

public class GuessLikeComponentData extends BaseComponentData {

    /**
     * Has no initializer, unlike the items lists of sibling components, so it stays null until
     * assigned.
     */
    public List<ProductInfo> items;

    public GuessLikeComponentData() {
        super(String.valueOf(ComponentTypes.TYPE_GUESS_LIKE_HORIZONTAL));
    }

    public GuessLikeComponentData(int position) {
        super(String.valueOf(ComponentTypes.TYPE_GUESS_LIKE_HORIZONTAL), position);
    }
}
