/*
 * Holds the filter options that come back with search results, grouped into five lists of
 * ProductFilter.
 */
package com.teldabex.cn.android.module.search.model.response;

import com.teldabex.cn.android.module.search.model.bean.ProductFilter;

import java.util.List;

public class ProductFilterResponse {
    public List<ProductFilter> brand;
    public List<ProductFilter> functions;
    public List<ProductFilter> category;
    public List<ProductFilter> price;
    public List<ProductFilter> origin;

    /**
     * Returns false as soon as any one of the five lists is non-null and non-empty. It returns
     * true when every list is null or empty, including when all five are null.
     */
    public boolean isFilterEmpty() {
        boolean isFilterEmpty=true;
        if (brand != null && !brand.isEmpty()) {
            isFilterEmpty = false;
        }
        if (functions != null && !functions.isEmpty()) {
            isFilterEmpty = false;
        }
        if (category != null && !category.isEmpty()) {
            isFilterEmpty = false;
        }
        if (price != null && !price.isEmpty()) {
            isFilterEmpty = false;
        }
        if (origin != null && !origin.isEmpty()) {
            isFilterEmpty = false;
        }
        return isFilterEmpty;
    }
}
