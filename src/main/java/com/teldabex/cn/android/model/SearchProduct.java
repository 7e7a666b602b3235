/*
 * One page of search results: ProductDeal items and a total page count.
 */
package com.teldabex.cn.android.model;

import java.util.List;

public class SearchProduct {
    private int totalPage;
    private List<ProductDeal> items;

    /**
     * totalPage starts at 1 and stays so unless overwritten.
     */
    public SearchProduct() {
        totalPage = 1;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<ProductDeal> getItems() {
        return items;
    }
}
