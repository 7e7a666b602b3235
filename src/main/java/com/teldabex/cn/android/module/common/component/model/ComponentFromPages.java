/*
 * Constants for where a component list is shown. ProductListGridLineItem compares its
 * componentType against the product-detail guess-like code to decide on recommendation logging.
 */
package com.teldabex.cn.android.module.common.component.model;

public class ComponentFromPages {

    public static final String VERSION_BRAND = "page";
    public static final String VERSION_HOME = "channel";
    //首页
    public static final int FROM_HOME = 1;
    //发现
    public static final int FROM_FUN = 2;
    //品牌
    public static final int FROM_BRAND = 3;
    //商品详情页猜你喜欢
    public static final int GUESSLIKE_PRODUCTDETIAL = 100;
}
