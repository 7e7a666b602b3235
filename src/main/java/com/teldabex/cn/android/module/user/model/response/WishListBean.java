/*
 * One wishlist product. Most getters return fields inherited from ProductInfo; the news dates and
 * promotion labels are declared here and are also public. Each getter returns its field as stored,
 * with no formatting or fallback.
 */
package com.teldabex.cn.android.module.user.model.response;

import com.teldabex.cn.android.module.product.model.ProductInfo;

import java.util.List;

/**
 * One product of account/wishlist, with the getters WishListAdapter reads.
 */
public class WishListBean extends ProductInfo {
    /**
     * Kept as the strings sent; nothing here parses or compares the dates.
     */
    public String newsFromDate;
    public String newsToDate;
    public List<String> promotionLabels;

    public String getIsGlobalProduct() {
        return isGlobalProduct;
    }

    public String getIsFTZProduct() {
        return isFTZProduct;
    }

    public String getIsLocalProduct() {
        return isLocalProduct;
    }

    public String getNewsFromDate() {
        return newsFromDate;
    }

    public String getNewsToDate() {
        return newsToDate;
    }

    public String getStockStatus() {
        return stockStatus;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getName() {
        return name;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getExtraProductBanner() {
        return extraProductBanner;
    }

    public List<String> getPromotionLabels() {
        return promotionLabels;
    }
}
