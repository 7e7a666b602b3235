/*
 * Builds the rows of a mixed home list: each static factory creates a fresh bean, sets type to one
 * TYPE_ constant and fills only the fields that type uses, leaving the rest null, zero or false.
 * Product rows come in two forms that share TYPE_PRODUCT_ITEM. A title row has pdListCate set, and
 * a plain item row leaves pdListCate null.
 */
package com.teldabex.cn.android.module.main.model;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.module.main.model.component.HomeGrouponComponentData;
import com.teldabex.cn.android.module.product.model.ProductInfo;

public class HomeListItemBean {

    public static final int TYPE_FLASH = 1;
    public static final int TYPE_GROUPON = 2;
    public static final int TYPE_EVENT = 3;
    public static final int TYPE_EVENT_BANNER = 4;
    public static final int TYPE_TOPIC = 5;
    public static final int TYPE_PRODUCT_ITEM = 6;

    public int type;
    public HomeFlashBuy flashBuy;
    public HomeGrouponComponentData grouponBuy;
    public MainEvent event;
    public MainEventDoubleBanner eventBanner;
    /**
     * No factory sets itemIndex or slotItemIndex, so both stay 0 until assigned directly.
     */
    public int itemIndex;
    public HomeProductListCate pdListCate;
    public ProductInfo productInfo;
    /**
     * Only obtainPdItemBean sets this, from its isEnd argument.
     */
    public boolean isPdListEnd;
    public HomeTopic homeTopic;

    public int slotItemIndex;

    public static HomeListItemBean obtainFlashItemBean(HomeFlashBuy flashBuy) {
        HomeListItemBean bean = new HomeListItemBean();
        bean.type = TYPE_FLASH;
        bean.flashBuy = flashBuy;
        return bean;
    }

    public static HomeListItemBean obtainGrouponItemBean(HomeGrouponComponentData grouponBuy) {
        HomeListItemBean bean = new HomeListItemBean();
        bean.type = TYPE_GROUPON;
        bean.grouponBuy = grouponBuy;
        return bean;
    }

    public static HomeListItemBean obtainEventItemBean(MainEvent event) {
        HomeListItemBean bean = new HomeListItemBean();
        bean.type = TYPE_EVENT;
        bean.event = event;
        return bean;
    }

    public static HomeListItemBean obtainEventBannerItemBean(MainEventBanner leftBanner,MainEventBanner rightBanner) {
        HomeListItemBean bean = new HomeListItemBean();
        // The pair wrapper is created here, so eventBanner is never null for this type even when
        // both banners are null; its isEndList stays false.
        bean.eventBanner = new MainEventDoubleBanner();
        bean.type = TYPE_EVENT_BANNER;
        bean.eventBanner.leftBanner = leftBanner;
        bean.eventBanner.rightBanner = rightBanner;
        return bean;
    }

    public static HomeListItemBean obtainTopicItemBean(HomeTopic homeTopic) {
        HomeListItemBean bean = new HomeListItemBean();
        bean.type = TYPE_TOPIC;
        bean.homeTopic = homeTopic;
        return bean;
    }

    public static HomeListItemBean obtainPdTitleItemBean(String category_id, String category_title,String color, ProductInfo product) {
        HomeListItemBean bean = new HomeListItemBean();
        bean.type = TYPE_PRODUCT_ITEM;
        // A new HomeProductListCate is made on each call, so title rows never share a category
        // object.
        bean.pdListCate = new HomeProductListCate();
       bean.pdListCate.category_id = category_id;
       bean.pdListCate.title = category_title;
        bean.pdListCate.color = color;
        bean.productInfo = product;
        return bean;
    }

    /**
     * The older home page passes a colour resource; it is handed on as "#AARRGGBB".
     */
    public static HomeListItemBean obtainPdTitleItemBean(String category_id, String category_title, int colorRes, ProductInfo product) {
        // getColor returns a packed ARGB int, and %08X prints it as eight hex digits with the sign
        // bits included: opaque red, 0xFFFF0000, becomes "#FFFF0000".
        return obtainPdTitleItemBean(category_id, category_title, String.format("#%08X", TeldaBexApplication.getInstance().getResources().getColor(colorRes)), product);
    }

    /**
     * Leaves pdListCate null, unlike the title-row factory that shares this type.
     */
    public static HomeListItemBean obtainPdItemBean(ProductInfo productInfo,boolean isEnd) {
        HomeListItemBean bean = new HomeListItemBean();
        bean.type = TYPE_PRODUCT_ITEM;
        bean.isPdListEnd = isEnd;
        bean.productInfo = productInfo;
        return bean;
    }
}
