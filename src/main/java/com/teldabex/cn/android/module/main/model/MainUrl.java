/*
 * Full request URLs for the main module, each formed by appending a relative path to
 * ApiUrls.apiAddress. The values are fixed when MainUrl is initialized, and the strings are passed
 * as the @Url argument of MainService calls.
 */
package com.teldabex.cn.android.module.main.model;

import com.teldabex.cn.android.common.ApiUrls;

/**
 * None of the paths starts with a slash, so ApiUrls.apiAddress must end in one for the joined
 * strings to form valid URLs.
 */
public class MainUrl {
    //<!--检查是否新用户-->
    public final static String VIEW_CHECKGUIDE = ApiUrls.apiAddress + "view/checkGuild";

    //<!--版本号检查获取模块转换值-->
    public final static String VIEW_CHECKVERSION = ApiUrls.apiAddress + "view/checkVersion";

    /**
     * Both getIndexAdvert and getPopAdvert in MainService target this path.
     */
    public final static String VIEW_IMGCONFIG = ApiUrls.apiAddress + "view/imgconfig";

    //<!--1单个banner组-->
    public final static String VIEW_BANNER = ApiUrls.apiAddress + "view/banner";
    //<!--渠道同步返回-->
    public final static String VIEW_CHANNEL = ApiUrls.apiAddress + "view/getChannel";


    //<!--首页组件-->
    public final static String VIEW_PAGE_WIDGET = ApiUrls.apiAddress + "view/pagewidget";

    //<!--角标-->
    public final static String VIEW_ICON = ApiUrls.apiAddress + "view/icon";

    /**
     * MainService's relative getFlashBuy uses the same path.
     */
    public final static String VIEW_FLASH = ApiUrls.apiAddress + "view/flash";

//    <!--作团购-->
    public final static String VIEW_GROUPON = ApiUrls.apiAddress + "view/groupon";

//    <!--特惠优品-->
    public final static String VIEW_DISCOUNT = ApiUrls.apiAddress + "view/discount";

    /**
     * Differs from VIEW_GETCATEGROY below only by the capital C; since the server sees distinct
     * paths, the two are not interchangeable.
     */
    public final static String VIEW_ACTIVITY = ApiUrls.apiAddress + "view/getCategory";

    public final static String VIEW_GETCATEGROY = ApiUrls.apiAddress + "view/getcategory";

//    <!--改版后获取双列数据-->
    public final static String VIEW_GETDOUBLE = ApiUrls.apiAddress + "view/getdouble";

    /**
     * Matches the list of HomeProductList returned by getHomeProductList.
     */
    public final static String VIEW_HOMEPRODUCTLIST = ApiUrls.apiAddress + "view/homeProductList";

//    <!--专题-->
    public final static String VIEW_TOPIC = ApiUrls.apiAddress + "view/topic";


    /**
     * Same path that MainService's relative getMayMayMenu fixes in its annotation.
     */
    public final static String VIEW_SUBMENU = ApiUrls.apiAddress + "view/subMenu";

    public final static String VIEW_ADLIST = ApiUrls.apiAddress + "view/adList";

    /**
     * 秒杀
     */
    public final static String VIEW_FLASH_SALES = ApiUrls.apiAddress + "seckill/index";
    /**
     * 一元夺宝
     */

    public final static String VIEW_INDIANA = ApiUrls.apiAddress + "duobao/index";

    /**
     * 频道专区
     */
    public final static String VIEW_CHANNELPRODUCTS = ApiUrls.apiAddress + "view/channelProducts";


    //    <!--1分类banner -->
    public final static String CATEGORY_BANNER = ApiUrls.apiAddress + "category/banner";
//    <!--分类活动 -->
    public final static String CATEGORY_EVENTS = ApiUrls.apiAddress + "category/events";
//    <!--分类活动banner -->

    public final static String CATEGORY_EVENTSBANNER = ApiUrls.apiAddress + "category/eventsBanner";
//    <!--分类产品列表 -->

    public final static String CATEGORY_PRODUCTLIST = ApiUrls.apiAddress + "category/productList";


    /**
     * 频道专区组件
     */
    public final static String VIEW_CHANNELWIDGET = ApiUrls.apiAddress + "view/channelwidget";

}
