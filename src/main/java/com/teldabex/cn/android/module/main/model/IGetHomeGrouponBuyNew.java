/*
 * Callback delivering a single group-buy component instead of a list with widgets.
 */
package com.teldabex.cn.android.module.main.model;

import com.teldabex.cn.android.module.main.model.component.HomeGrouponComponentData;

public interface IGetHomeGrouponBuyNew {
    public void onGetGrouponBuy(HomeGrouponComponentData grouponInfo);
}
