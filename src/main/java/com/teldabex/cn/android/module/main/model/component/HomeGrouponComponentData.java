/*
 * Product-list component typed TYPE_GROUPON; it is the item type of the HomeComponentList that
 * getGrouponBuy decodes.
 */
package com.teldabex.cn.android.module.main.model.component;

import com.teldabex.cn.android.module.common.component.model.ComponentTypes;
import com.teldabex.cn.android.module.main.model.BaseProductListComponentData;

public class HomeGrouponComponentData extends BaseProductListComponentData {

    public HomeGrouponComponentData() {
        super(String.valueOf(ComponentTypes.TYPE_GROUPON));
    }

    public HomeGrouponComponentData(int position) {
        super(String.valueOf(ComponentTypes.TYPE_GROUPON), position);
    }
}
