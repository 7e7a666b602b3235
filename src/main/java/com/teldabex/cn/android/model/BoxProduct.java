/*
 * Groups a box's product deals with its banners and cell type, and exposes the banners through
 * BannerList just as CategoryProduct does.
 */
package com.teldabex.cn.android.model;

import java.util.List;

/**
 * 뷰티박스 상품 정보
 */

public class BoxProduct implements BannerList {
    private List<Banner> banners;
    private String cellType;
    private List<ProductDeal> items;

    public String getCellType() {
        return cellType;
    }

    public List<ProductDeal> getItems() {
        return items;
    }

    public List<Banner> getBanners() {
        return banners;
    }
}
