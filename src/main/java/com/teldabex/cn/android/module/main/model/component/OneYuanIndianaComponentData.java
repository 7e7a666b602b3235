/*
 * TYPE_INDIANA product-list component adding a configId string; built only with a position, and
 * returned directly by getIndianaInfo.
 */
package com.teldabex.cn.android.module.main.model.component;

import com.teldabex.cn.android.module.common.component.model.ComponentTypes;
import com.teldabex.cn.android.module.main.model.BaseProductListComponentData;

public class OneYuanIndianaComponentData extends BaseProductListComponentData {

    public String configId;

    public OneYuanIndianaComponentData(int positon) {
        super(String.valueOf(ComponentTypes.TYPE_INDIANA), positon);
    }

}
