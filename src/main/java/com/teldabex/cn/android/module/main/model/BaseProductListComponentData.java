/*
 * Component payload that adds a list of products to the common component data; each constructor
 * only forwards its arguments to the matching BaseComponentData constructor.
 */
package com.teldabex.cn.android.module.main.model;

import com.teldabex.cn.android.module.common.component.model.BaseComponentData;
import com.teldabex.cn.android.module.product.model.ProductInfo;

import java.util.List;

public class BaseProductListComponentData extends BaseComponentData {

    /**
     * No constructor sets this, so it stays null until a caller assigns it.
     */
    public List<ProductInfo> items;


    public BaseProductListComponentData() {
        super();
    }

    public BaseProductListComponentData(String component_type) {
        super(component_type);
    }

    public BaseProductListComponentData(int brandImgPosition) {
        super(brandImgPosition);
    }

    public BaseProductListComponentData(String component_type, int itemPosition) {
        super(component_type, itemPosition);
    }
}
