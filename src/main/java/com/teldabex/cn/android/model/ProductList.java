/*
 * A titled list of ProductDeal items, the type that ProductDeal's "listData" key fills.
 */
package com.teldabex.cn.android.model;

import java.util.List;

public class ProductList extends BaseModel {
    private String title;
    private List<ProductDeal> items;

    public String getTitle() {
        return title;
    }

    public List<ProductDeal> getItems() {
        return items;
    }
}
