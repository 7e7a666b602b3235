/*
 * Holds the data the product detail screen shows: prices and stock as strings, origin flags,
 * promotion, flash-sale, group-buy, presale and activity beans, SKU options and bundle choices.
 * The nested static classes are plain field holders for those sections. The two static factory
 * methods build a partial detail from a list ProductInfo. One takes a plain SKU list and the other
 * takes bundle data from a ProductSkuResponse. Both copy the same basic fields and leave the rest
 * null or zero.
 */
package com.teldabex.cn.android.module.product.model;

import android.text.TextUtils;

import com.teldabex.cn.android.module.product.model.response.ProductSkuResponse;
import com.teldabex.cn.android.module.video.model.bean.VideoInfo;

import java.util.ArrayList;
import java.util.List;

public class ProductDetail {

    //国藤商品
    public static final String KOREA = "1";
    //保税商品
    public static final String BONDED = "4";
    //溢价商品
    public static final String EPASS = "8";
    // 本土商品包括
    public static final String LOCAL = "2";

    public String productId;
    public String brandId;
    public String name;
    public String price;
    public String originPrice;
    public String specialPrice;
    public String soldNum;
    public String hasOptions;
    public String isWished;
    public String brandName;
    public String brandLogo;
    public String shareUrl;
    public String slogan;
    /**
     * The three origin flags are strings and are copied unchanged from ProductInfo by both factory
     * methods.
     */
    public String isGlobalProduct;
    public String isFTZProduct;
    public String isLocalProduct;
    public List<Promotion> promotion;
    public NewComerInfo newcomerInfo;
    public SeckillInfoBean seckillInfo;
    public GrouponInfo grouponInfo;
    public PresaleInfo presaleInfo;
    public List<ProductSku> options;
    /**
     * Label and value pairs for the parameter table, kept as an ArrayList rather than a List.
     */
    public ArrayList<ProductParameter> productInfo;
    /**
     * Image URLs; the factory methods set at most one entry here, and leave it null when there is
     * no image.
     */
    public String[] img;
    public String detail;
    public String shortDesc;
    public String warehouse;
    public String stockStatus;
    public PromoteSale promoteSale;
    public String shippingInfo;
    public String commentRate;
    public VideoInfo video;

    public String taxFee;
    public String taxRate;
    public ActivityInfo activityInfo;
    public String specialInfo;
    public List<ProductLabel> productLabels;
    public String isLightingProduct;
    public int activityType;
    public String extraProductBanner;

    //套装用到的参数
    public int hasBundleOption;     //1 - 有，0 - 无
    /**
     * Set only by toProductDetailBundle, from the SKU response; each entry keeps its own selection
     * state.
     */
    public List<ProductSelectBundleItemDetail> bundleOptions;
    /**
     * Read through getIsPb, which treats only the value 1 as true.
     */
    public int isPb;

    public ProductDetail() {
    }

    /**
     * The older list form (server.Appserver); reviewCount, reviewRating, newsFromDate and newsToDate have no field here.
     */
    public ProductDetail(String brandName, String productId, String name, String originPrice, String price, String hasOptions, String detail, String[] img, List<ProductSku> options,
                         String reviewCount, String reviewRating, String newsFromDate, String newsToDate, String stockStatus, String isGlobalProduct, String isFTZProduct, String isLocalProduct) {
        // Only the fields this form carries are set; promotion, seckill, groupon, presale, labels
        // and the bundle fields stay null or zero.
        this.brandName = brandName; this.productId = productId; this.name = name; this.originPrice = originPrice; this.price = price; this.hasOptions = hasOptions;
        this.detail = detail; this.img = img; this.options = options; this.stockStatus = stockStatus;
        this.isGlobalProduct = isGlobalProduct; this.isFTZProduct = isFTZProduct; this.isLocalProduct = isLocalProduct;
    }

    public boolean getIsPb() {
        // Only exactly 1 gives true; the default 0 and any other number give false.
        return isPb == 1;
    }

    /**
     * One bundle slot with its own options list. selectedPos starts at -1, which is outside every
     * index of options, and hasOption starts false.
     */
    public static class ProductSelectBundleItemDetail {
        public String option_id;
        public String title;
        public List<ProductSku> options;
        public int selectedPos = -1;
        public boolean hasOption = false;
    }



    /**
     * Serializable because ProductInfo, which is Serializable, keeps a list of these in
     * productLabels.
     */
    public static class ProductLabel implements java.io.Serializable {
        public String text;
        public String color;
    }
    public static class ProductParameter {
        public String label;
        public String value;
    }

    /**
     * 拼团信息
     */
    public static class GrouponInfo {
        public int grouponType;
        public List<TailGroupInfo> grouponList;
        public String grouponPrice;
        public int totalNum;
        public int maxNum;
        public int orderLimit;
        public String checkoutUrl;
        public String grouponRuleUrl;
        public String serverTime;
        public String endTime;
        public int activityStatus;
        public String activityId;
        /**
         * Kept as a long, unlike the string time fields beside it; nothing in this class sets or
         * converts it.
         */
        public long endTargetTime;

    }

    /**
     * 预售信息
     */
    public static class PresaleInfo {
        public String checkOutUrl;
        public String deposit;
        public String startRetainageTime;
        public String description;
        public String prePrice;
        public String specialPrice;
        /**
         * A long like GrouponInfo.endTargetTime, while the other presale times stay strings.
         */
        public long endTargetTime;
        public int orderLimit;
        public String serverTime;
        public String endDepositTime;
        public String startDepositTime;
        public String endRetainageTime;
        public String festivalImg;
    }

    /**
     * 限时特卖(活动)
     */
    public static class ActivityInfo {
        public String endTime;
        public String title;
        public String activityPrice;
        public String startTime;
        public String preStartTime;
        public String serverTime;
    }

    public static class TailGroupInfo {
        public String leaderId;
        public String grouponId;
        public String leaderImg;
        public String endTime;
        public String leftNum;
        public String serverTime;
        public String leaderName;
        public String grouponDetailUrl;
    }

    /**
     * 新人价信息
     */
    public static class NewComerInfo {
        public String newcomerPrice;
        public String orderLimit;
        public String configId;
        public String checkoutUrl;
        public String ruleDesc;
    }

    public static class PromoteSale {
        public List<PromoteSaleItem> items;
    }

    public static class PromoteSaleItem {
        public String type;
        public String title;
        public String url;
    }

    public static class Gift {
        public List<GiftItem> items;
        public String rule;
    }

    public static class Promotion {
        public String type;
        public String rule;
        public List<Item> items;
    }

    public static class GiftItem {
        public String product_id;
        public String img_mobile;
        public String stock;
        public String inventory;

    }

    public static class Item {
        public String itemId;
        public String product_id;
        public String name;
        public String brand;
        public String type;
        public String option;
        public String sku;
        public String origin;
        public String tax_rate;
        public String final_price;
        public String inventory;
        public String buyGiftRule;
        public String active;
        public String stock;
        public String img_mobile;

    }

    /**
     * Builds a partial detail from a list item plus separately loaded options. When productInfo is
     * null, the result has every field null or zero, and options is dropped too, because it is
     * assigned inside the null check.
     */
    public static ProductDetail toProductDetail(ProductInfo productInfo, List<ProductSku> options) {
        ProductDetail productDetail = new ProductDetail();
        if (productInfo != null) {
            productDetail.productId = productInfo.productId;
            productDetail.brandName = productInfo.brandName;
            productDetail.name = productInfo.name;
            productDetail.price = productInfo.price;
            productDetail.originPrice = productInfo.originPrice;
            // An empty or null imgUrl leaves img null; otherwise "a.jpg" becomes the one-element
            // array {"a.jpg"}.
            if (!TextUtils.isEmpty(productInfo.imgUrl)) {
                productDetail.img = new String[]{productInfo.imgUrl};
            }
            productDetail.hasOptions = productInfo.hasOptions;
            // The caller's list reference is stored as is, so later changes to that list show in
            // this detail.
            productDetail.options = options;
            productDetail.stockStatus = productInfo.stockStatus;
            productDetail.isGlobalProduct = productInfo.isGlobalProduct;
            productDetail.isFTZProduct = productInfo.isFTZProduct;
            productDetail.isLocalProduct = productInfo.isLocalProduct;
            productDetail.productLabels = productInfo.productLabels;
        }
        return productDetail;
    }

    /**
     * Same mapping as toProductDetail, but options stays null and the bundle fields come from
     * skuResponse instead. skuResponse must be non-null whenever productInfo is non-null, since it
     * is read without a check.
     */
    public static ProductDetail toProductDetailBundle(ProductInfo productInfo, ProductSkuResponse skuResponse) {
        ProductDetail productDetail = new ProductDetail();
        if (productInfo != null) {
            productDetail.productId = productInfo.productId;
            productDetail.brandName = productInfo.brandName;
            productDetail.name = productInfo.name;
            productDetail.price = productInfo.price;
            productDetail.originPrice = productInfo.originPrice;
            if (!TextUtils.isEmpty(productInfo.imgUrl)) {
                productDetail.img = new String[]{productInfo.imgUrl};
            }
            productDetail.hasOptions = productInfo.hasOptions;
            // hasBundleOption keeps its int meaning (1 has bundles, 0 none) exactly as the SKU
            // response sends it.
            productDetail.hasBundleOption = skuResponse.hasBundleOption;
            productDetail.bundleOptions = skuResponse.bundleOptions;
            productDetail.stockStatus = productInfo.stockStatus;
            productDetail.isGlobalProduct = productInfo.isGlobalProduct;
            productDetail.isFTZProduct = productInfo.isFTZProduct;
            productDetail.isLocalProduct = productInfo.isLocalProduct;
            productDetail.productLabels = productInfo.productLabels;
        }
        return productDetail;
    }


}
