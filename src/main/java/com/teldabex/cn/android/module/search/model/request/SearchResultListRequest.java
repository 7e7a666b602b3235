/*
 * Describes one search-results list query: the keyword, the sort order, the filter values and a
 * `filter` flag. Static `obtainRequest` factories build the common shapes. Apart from
 * `obtainRequest(q, filter)`, they all set `filter` to 1. `equals` and `hashCode` compare only the
 * keyword and the filter-value fields, so two requests that differ only in `order` or `filter`
 * count as equal. `copy` gives an independent instance through `clone`.
 */
package com.teldabex.cn.android.module.search.model.request;

import android.text.TextUtils;

import com.teldabex.cn.android.base.model.BaseListRequest;

public class SearchResultListRequest extends BaseListRequest implements Cloneable{
    /**
     * Sort order kept as a string. The factories that take an int order store it with
     * String.valueOf, so order 3 becomes "3".
     */
    public String order = "1";

    public String q;

    public String category;

    public String functions;

    public String brand;

    public String price;

    public String origin;

    /**
     * Set to 1 by every factory except `obtainRequest(q, filter)`, which stores the caller's value
     * as given.
     */
    public int filter;

    /**
     * None of the factories here set this. It is still part of `equals` and `hashCode`.
     */
    public String categoryId;

    /**
     * Keyword-only query: the order stays at its default "1" and `filter` is 1.
     */
    public static SearchResultListRequest obtainRequest(String q) {
        SearchResultListRequest request = new SearchResultListRequest();
        request.q = q;
        request.filter = 1;
        return request;
    }

    /**
     * Same as the keyword-only factory, but the caller picks the `filter` value.
     */
    public static SearchResultListRequest obtainRequest(String q, int filter) {
        SearchResultListRequest request = new SearchResultListRequest();
        request.q = q;
        request.filter = filter;
        return request;
    }

    /**
     * @param type : -1 common,0 brand,1 category,2 functions,3 origin,4 price
     */
    public static SearchResultListRequest obtainRequest(int order, String q, int type, String value) {
        SearchResultListRequest request = new SearchResultListRequest();
        request.q = q;
        request.order = String.valueOf(order);
        // A type of -1 or an empty or null value gives a plain keyword search with only `q`,
        // `order` and `filter` set.
        if (type == -1 || TextUtils.isEmpty(value)) {
            request.filter = 1;
        } else {
            request.filter = 1;
            // Exactly one filter field receives the value. For example, (2, "abc", 0, "x") gives
            // order "2" and brand "x". A type outside 0 to 4 matches no case, so no filter field
            // is set.
            switch (type) {
                case 0:
                    request.brand = value;
                    break;
                case 1:
                    request.category = value;
                    break;
                case 2:
                    request.functions = value;
                    break;
                case 3:
                    request.origin = value;
                    break;
                case 4:
                    request.price = value;
                    break;
            }
        }

        return request;
    }

    /**
     * Keyword plus sort order, with no filter values and `filter` set to 1.
     */
    public static SearchResultListRequest obtainRequest(int order, String q){
        SearchResultListRequest request = new SearchResultListRequest();
        request.q = q;
        request.order = String.valueOf(order);
        request.filter = 1;
        return request;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SearchResultListRequest that = (SearchResultListRequest) o;

        // Each field is compared null-safely: two nulls match, and a null never matches a
        // non-null. `order`, `filter` and inherited fields are not compared.
        if (q != null ? !q.equals(that.q) : that.q != null) return false;
        if (category != null ? !category.equals(that.category) : that.category != null)
            return false;
        if (functions != null ? !functions.equals(that.functions) : that.functions != null)
            return false;
        if (brand != null ? !brand.equals(that.brand) : that.brand != null) return false;
        if (price != null ? !price.equals(that.price) : that.price != null) return false;
        if (origin != null ? !origin.equals(that.origin) : that.origin != null) return false;
        return categoryId != null ? categoryId.equals(that.categoryId) : that.categoryId == null;
    }

    @Override
    public int hashCode() {
        // Combines the same seven fields as `equals` with the usual 31-multiplier scheme. A null
        // field counts as 0, which keeps this consistent with `equals`.
        int result = q != null ? q.hashCode() : 0;
        result = 31 * result + (category != null ? category.hashCode() : 0);
        result = 31 * result + (functions != null ? functions.hashCode() : 0);
        result = 31 * result + (brand != null ? brand.hashCode() : 0);
        result = 31 * result + (price != null ? price.hashCode() : 0);
        result = 31 * result + (origin != null ? origin.hashCode() : 0);
        result = 31 * result + (categoryId != null ? categoryId.hashCode() : 0);
        return result;
    }

    /**
     * Returns the result of `super.clone()`. If that throws CloneNotSupportedException, the stack
     * trace is printed and null is returned, so callers must handle a null copy.
     */
    public SearchResultListRequest copy(){
        SearchResultListRequest request = null;
        try {
            request = (SearchResultListRequest) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return request;
    }
}
