package com.teldabex.cn.android.model;

import java.util.List;

/**
 * An exhibition (brand hall) page as deserialized from JSON: a banner image, a title, the cell
 * type its deals are shown in, and the deals.
 */
public class Exhibition extends BaseModel {
    private String imageUrl;
    private String title;
    private String cellType;
    private List<ProductDeal> items;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getCellType() {
        return cellType;
    }

    public List<ProductDeal> getItems() {
        return items;
    }
}
