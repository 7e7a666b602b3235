/*
 * TYPE_NEW_CUSTOMER component that holds a new-user flag, two int times and a list of gift
 * entries. Its only constructor requires a position. isNew is a String, not a boolean, so readers
 * compare its text. Each entry carries its own link type, link value and image.
 */
package com.teldabex.cn.android.module.main.model.component;

import com.teldabex.cn.android.module.common.component.model.BaseComponentData;
import com.teldabex.cn.android.module.common.component.model.ComponentTypes;

import java.util.ArrayList;
import java.util.List;

public class NewCustomerComponentData extends BaseComponentData {

    public String isNew;
    /**
     * registerTime and serverTime are ints that default to 0 when not supplied, so a zero can't be
     * told apart from a missing value.
     */
    public int registerTime;
    public int serverTime;

    /**
     * 新人礼相关
     */
    public List<NewCustomerBean> items = new ArrayList<>();

    public NewCustomerComponentData(int position) {
        super(String.valueOf(ComponentTypes.TYPE_NEW_CUSTOMER), position);
    }

    public static class NewCustomerBean {
        /**
         * 1 - 超级大礼包
         * 2 - 新人专享
         */
        public String position;
        /**
         * 1 - 跳转，网站链接
         * 2 - 跳转, 分类页
         * 3 - 跳转, 商品详情页
         * 4 - 弹出优惠券列表
         */
        public String url_type;

        /**
         * The value that url_type above tells the reader how to use, such as a link or a product
         * to open.
         */
        public String url_text;

        /**
         * 专题图片
         */
        public String special_img;

        /**
         * 点击跳转路径
         */
        public String item_action_url;

        /**
         * 跳转类型('0': 不能跳转, '5': 专题, '24':优惠券)
         */
        public String item_action_url_type;
        /**
         * 尺寸类型
         */
        public String text;

        /**
         * A plain int that defaults to 0 when not supplied.
         */
        public int duration;
    }
}
