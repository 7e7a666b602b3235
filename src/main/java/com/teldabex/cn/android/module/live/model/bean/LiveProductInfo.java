/*
 * Product offered during a live broadcast, with price text, brand, labels, a list of plain options
 * and a list of bundle option groups, where each group holds its own choices.
 */
package com.teldabex.cn.android.module.live.model.bean;

import com.teldabex.cn.android.module.product.model.ProductDetail;

import java.util.List;

/**
 * 直播可购买商品
 */

public class LiveProductInfo {
    public String productId;
    public String name;
    public String imgUrl;
    public String price;
    public String originPrice;
    public String brandName;
    /**
     * -1 is not a valid list index, so this default marks that no option is chosen.
     */
    public int selectedPos = -1;

    public List<ProductDetail.ProductLabel> productLabels;
    public List<Options> options;
    public List<BundleOptionsItem> bundleOptions;

    public static class Options {
        public String value;
        public String option_id;
        public String title;
        public String sku;
        public String qty;
        public String disabled;
    }

    public static class BundleOptionsItem {
        public String option_id;
        public String title;
        public List<BundleOption> options;
        /**
         * Uses the same -1 default as the product-level selectedPos, applied within this group's
         * options.
         */
        public int selectedPos = -1;
    }

    public static class BundleOption {
        public String productId;
        public String title;
        public String short_name;
        public String qty;
        public String disabled;
    }

}
