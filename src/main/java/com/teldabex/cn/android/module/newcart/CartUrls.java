/*
 * Holds cart endpoint URLs, each formed by appending a path to the shop base address from ApiUrls.
 */
package com.teldabex.cn.android.module.newcart;

import com.teldabex.cn.android.common.ApiUrls;

/**
 * 描述：购物车接口集合
 */
public class CartUrls {
    public static final String EXBUY_LIST_URL = ApiUrls.shopAddress + "cart47/exbuyList";
    public static final String ADD_EXBUY_URL = ApiUrls.shopAddress + "cart47/addExbuy";
    public static final String ADD_HALL_GIFT_URL = ApiUrls.shopAddress + "cart48/addHallGift";
    public static final String HALL_GIFT_LIST_URL = ApiUrls.shopAddress + "cart48/hallGiftList";
}
