/*
 * Callback receiving the home flash-sale section as one object.
 */
package com.teldabex.cn.android.module.main.model;

public interface  IGetFlashBuy {

    public void onGetFlashBuy(HomeFlashBuy obj);
}
