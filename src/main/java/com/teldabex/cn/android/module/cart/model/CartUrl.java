/*
 * Absolute cart endpoint addresses, built by appending a path to ApiUrls.shopAddress, or to
 * ApiUrls.apiAddress for the recommendation endpoint. There are two parallel families, cart40 and
 * cart48, with the same operations; cart48 also has activity. The strings are meant as the @Url
 * argument of CartService methods. They are computed when CartUrl is first initialised and do not
 * follow any later change to the ApiUrls fields.
 */
package com.teldabex.cn.android.module.cart.model;

import com.teldabex.cn.android.common.ApiUrls;

public class CartUrl {

    public static final String CART40_VIEW = ApiUrls.shopAddress + "cart40/view";          //获取购物车列表
    public static final String CART40_ADD = ApiUrls.shopAddress + "cart40/add";            //添加购物车
    public static final String CART40_MARK = ApiUrls.shopAddress + "cart40/mark";          //勾选结算
    public static final String CART40_COUNT = ApiUrls.shopAddress + "cart40/count";        //刷新购物车个数
    public static final String CART40_DEL = ApiUrls.shopAddress + "cart40/del";            //删除购物车数据
    public static final String CART40_UPDATE = ApiUrls.shopAddress + "cart40/update";      //更新购物车个数
    public static final String CART40_BATCHDEL = ApiUrls.shopAddress + "cart40/batchDel";  //批量删除
    public static final String CART40_BATCHADD = ApiUrls.shopAddress + "cart40/batchAdd";  //批量添加
    public static final String CART40_CLEANUP = ApiUrls.shopAddress + "cart40/clearInvalidProducts";   //清理数据
    public static final String CART48_VIEW = ApiUrls.shopAddress + "cart48/view";          //获取购物车列表
    /**
     * Present only in the cart48 family, with no cart40 equivalent.
     */
    public static final String CART48_ACTIVITY = ApiUrls.shopAddress + "cart48/activity";          //购物车活动
    public static final String CART48_ADD = ApiUrls.shopAddress + "cart48/add";            //添加购物车
    public static final String CART48_MARK = ApiUrls.shopAddress + "cart48/mark";          //勾选结算
    public static final String CART48_COUNT = ApiUrls.shopAddress + "cart48/count";        //刷新购物车个数
    public static final String CART48_DEL = ApiUrls.shopAddress + "cart48/del";            //删除购物车数据
    public static final String CART48_UPDATE = ApiUrls.shopAddress + "cart48/update";      //更新购物车个数
    public static final String CART48_BATCHDEL = ApiUrls.shopAddress + "cart48/batchDel";  //批量删除
    public static final String CART48_BATCHADD = ApiUrls.shopAddress + "cart48/batchAdd";  //批量添加
    public static final String CART48_CLEANUP = ApiUrls.shopAddress + "cart48/clearInvalidProducts";   //清理数据
    /**
     * Built on apiAddress rather than shopAddress, so it can resolve to a different host from the
     * other endpoints.
     */
    public static final String RECOMMEND_CART = ApiUrls.apiAddress + "recommend/cart";   //购物车推荐
}
