/*
 * An exhibition's title and its product deals, read-only, with no parsing or Parcel support.
 */
package com.teldabex.cn.android.model;

import java.util.List;

/**
 * 기획전
 */

public class ExhibitionCategory extends BaseModel {
    private String title;
    private List<ProductDeal> items;

    public String getTitle() {
        return title;
    }

    public List<ProductDeal> getItems() {
        return items;
    }
}
