/*
 * Wraps one HomeSalesBean, the payload type getFlashSalesProductList returns, as a
 * TYPE_FLASH_PURCHASE component whose only constructor fixes position 1.
 */
package com.teldabex.cn.android.module.main.model.component;

import com.teldabex.cn.android.module.common.component.model.BaseComponentData;
import com.teldabex.cn.android.module.common.component.model.ComponentTypes;
import com.teldabex.cn.android.module.main.model.HomeSalesBean;

public class HomeFlashPurchaseComponentData extends BaseComponentData {

    public HomeSalesBean homeSalesBean;

    public HomeFlashPurchaseComponentData() {
        super(String.valueOf(ComponentTypes.TYPE_FLASH_PURCHASE), 1);
    }
}
