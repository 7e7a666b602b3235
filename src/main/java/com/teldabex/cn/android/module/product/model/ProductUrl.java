package com.teldabex.cn.android.module.product.model;

import com.teldabex.cn.android.common.ApiUrls;

/**
 * 商品请求API
 **/
public class ProductUrl {


    /**
     * 库存提醒
     */
    public static final String ALERT_STOCK = ApiUrls.apiAddress + "alert/stock";
    /**
     * 订阅商品库存
     */
    public static final String alert_subscriberstock = ApiUrls.apiAddress + "alert/subscriberStock";
    /**
     * 商品详情
     */
    public static final String PRODUCT_DETAIL = ApiUrls.apiAddress + "product/detail";
    /**
     * 商品Sku
     */
    public static final String PRODUCT_OPTIONS = ApiUrls.apiAddress + "product/options";
    /**
     * 商品相关商品
     */
    public static final String RECOMMEND_PRODUCT = ApiUrls.apiAddress + "recommend/product";
    /**
     * 调查问卷
     */
    public static final String SURVEY_INDEX = ApiUrls.apiAddress + "survey/index";
    /**
     * 猜你喜欢
     */
    public static final String RECOMMEND_LIST = ApiUrls.apiAddress + "recommend/index";
    /**
     * ME币
     */
    public static final String MEMECLUB_PRODUCTEXTRA = ApiUrls.apiAddress + "memeclub/productExtra";

    /**
     * 评价列表
     */
    public static final String PRODUCT_COMMENT = ApiUrls.commentAddress + "Review/excellentList";

}
