package com.teldabex.cn.android.module.brand.model;

import com.teldabex.cn.android.common.ApiUrls;

/**
 * Addresses of the brand pages' calls.
 */
public class BrandUrl {
    /**
     * 品牌首页信息
     */
    public static final String BRAND_HOME = ApiUrls.apiAddress + "brand/home";
    /**
     * 品牌馆
     */
    public static final String BRAND_CENTER = ApiUrls.apiAddress + "brand/center";
    /**
     * 品牌分类
     */
    public static final String BRAND_CATEGORY = ApiUrls.apiAddress + "brand/category";
    /**
     * 品牌分类商品
     */
    public static final String BRAND_CATEGROYPRODUCT = ApiUrls.apiAddress + "brand/categoryProduct";
    /**
     * 搜索关键字对应的品牌卡片
     */
    public static final String BRAND_CARDS = ApiUrls.apiAddress + "brand/cards";
    /**
     * 品牌图文
     */
    public static final String BRAND_IMAGETEXT = ApiUrls.apiAddress + "brand/imageText";
}
