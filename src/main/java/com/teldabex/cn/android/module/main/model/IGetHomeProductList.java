/*
 * Callback receiving every home product list section in one call.
 */
package com.teldabex.cn.android.module.main.model;

import java.util.List;

public interface IGetHomeProductList {

    public void onGetHomeProductList(List<HomeProductList> list);
}
