/*
 * Callback delivering group-buy component data for the home page, along with item widget strings.
 */
package com.teldabex.cn.android.module.main.model;

import com.teldabex.cn.android.module.main.model.component.HomeGrouponComponentData;

import java.util.List;

public interface IGetHomeGrouponBuy {
    public void onGetGrouponBuy(List<HomeGrouponComponentData> componentObj, List<String> itemWidgets);
}
