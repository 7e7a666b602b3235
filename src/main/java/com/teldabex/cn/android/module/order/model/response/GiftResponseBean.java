/*
 * Wraps a single WarehousesBean, which reads null when unset.
 */
package com.teldabex.cn.android.module.order.model.response;

import com.teldabex.cn.android.module.order.model.bean.WarehousesBean;

public class GiftResponseBean {

    public WarehousesBean warehouse;
}
