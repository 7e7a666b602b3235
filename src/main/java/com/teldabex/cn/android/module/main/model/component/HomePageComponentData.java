/*
 * Generic home-page component that carries a brand ID, a brand colour and a list of items. Item
 * gathers the fields of many kinds of entry (video, live, banner, spacer, icon, category,
 * products), and an instance uses only the fields that apply to it.
 */
package com.teldabex.cn.android.module.main.model.component;

import com.teldabex.cn.android.module.common.component.model.BaseComponentData;
import com.teldabex.cn.android.module.product.model.ProductInfo;

import java.util.List;

public class HomePageComponentData extends BaseComponentData {

    /**
     * 品牌调性颜色
     */
    public String brandThemeColor;

    /**
     * 此组件品牌ID
     */
    public String brandId;

    /**
     * No initializer, so it is null until filled.
     */
    public List<Item> items;

    public HomePageComponentData() {
        // Uses the single-int constructor of BaseComponentData, so no type string is passed here,
        // unlike the sibling classes.
        super(1);
    }

    /**
     * All fields are strings except duration, an int that defaults to 0, and products, a list that
     * stays null until set; numeric-looking values such as space_height or productNum must be
     * parsed by the reader.
     */
    public static class Item {

        /**
         * 视频相关
         */
        public String videoId;

        public String videoTitle;

        public String videoPreviewImage;

        public int duration;

        /**
         * 直播相关
         */
        public String liveRoomId;

        public String liveBackgroundImage;

        /**
         * A String here, not the int position that the component constructors take.
         */
        public String position;
        /**
         * Banner Img
         */
        public String banner_img;
        /**
         * item_action_url
         */
        public String item_action_url;
        /**
         * 空白占位相关
         */
        public String space_bg;

        public String space_height;

        public String space_color;

        /**
         * 图标
         */
        public String icon_img;

        /**
         * 图标标题
         */
        public String icon_title;

        /**
         * 跳转类型
         */
        public String url_type;

        /**
         * 点击跳转值
         */
        public String url_text;

        /**
         * 专题图片
         */
        public String special_img;

        /**
         * 跳转类型
         */
        public String item_action_url_type;
        /**
         * 优惠券id,优惠券数量
         */
        public String text;

        public String category_id;

        public String category;

        public String bulletin_title;

        public String productNum;

        public String title;

        public String cate_name;

        public String cate_img;

        /**
         * Same two fields as OneDragMoreItemBean, so one entry can also carry drag-more data.
         */
        public String oneDragImageUrl;

        public String oneDragActionUrl;

        /**
         * 商品信息
         */
        public List<ProductInfo> products;

    }
}
