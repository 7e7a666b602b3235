/*
 * One page of category results, with deals, banners, cell type and paging totals. Gson keeps the
 * initialised defaults for keys the JSON lacks, so a response without totals reads as one page of
 * zero items.
 */
package com.teldabex.cn.android.model;

import java.util.List;

/**
 * 카테고리별 상품 정보
 */

public class CategoryProduct implements BannerList {
    private int totalPage = 1;
    private int totalCount = 0;
    private List<Banner> banners;
    private String cellType;
    private List<ProductDeal> items;

    public String getCellType() {
        return cellType;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<ProductDeal> getItems() {
        return items;
    }

    public List<Banner> getBanners() {
        return banners;
    }
}
