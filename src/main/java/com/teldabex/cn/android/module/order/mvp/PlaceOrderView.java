/*
 * Contract for the order placement screen. It has four result callbacks, for the order check,
 * automatic gifts, the address and order creation, and each one is paired with an error callback
 * that takes the server code and message. The loading, empty and network states come from
 * LoadingView.
 */
package com.teldabex.cn.android.module.order.mvp;

import com.teldabex.cn.android.module.common.list.LoadingView;
import com.teldabex.cn.android.module.order.model.AddressResponseBean;
import com.teldabex.cn.android.module.order.model.response.CheckOrderResponseBean;
import com.teldabex.cn.android.module.order.model.response.GiftResponseBean;
import com.teldabex.cn.android.module.order.model.response.PlaceOrderResponseBean;

public interface PlaceOrderView extends  LoadingView{

    /**
     * 显示订单校验信息
     *
     * @param response 订单校验信息
     */
    void showCheckResult(CheckOrderResponseBean response);

    /**
     * 显示自动赠送信息
     *
     * @param response 自动赠送信息
     */
    void showGifts(GiftResponseBean response);

    /**
     * 显示地址信息
     *
     * @param response 地址信息
     */
    void showAddress(AddressResponseBean response);

    /**
     * 显示生成订单成功信息
     *
     * @param response 生成订单成功信息
     */
    void showPlaceOrderResult(PlaceOrderResponseBean response);

    void showAddressError(String code, String message);

    void showGiftError(String code, String message);

    void showCheckError(String code, String message);

    void showPlaceOrderError(String code, String message);
}
