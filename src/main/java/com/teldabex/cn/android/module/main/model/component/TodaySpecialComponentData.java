/*
 * TYPE_SPECIAL_PRICE product-list component adding a timeLeft string; built only with a position,
 * and used as getTodaySpecial's item type.
 */
package com.teldabex.cn.android.module.main.model.component;

import com.teldabex.cn.android.module.common.component.model.ComponentTypes;
import com.teldabex.cn.android.module.main.model.BaseProductListComponentData;

public class TodaySpecialComponentData extends BaseProductListComponentData {

    public String timeLeft;

    public TodaySpecialComponentData(int positon) {
        super(String.valueOf(ComponentTypes.TYPE_SPECIAL_PRICE), positon);
    }

}
