/*
 * A Serializable category bean. Every field is a String, the ids and the theme colour included, so
 * any use of one as a number or a colour must parse it where it is used.
 */
package com.teldabex.cn.android.module.brand.model.bean;

import java.io.Serializable;

/**
 * One category of a brand (brand/category); searchBrand and searchCategory open its products in search.
 */
public class BrandCategoryBean implements Serializable {

    private String brandId;

    private String categoryId;

    private String cateName;

    private String backImg;

    /**
     * Kept as text, exactly as it was set; nothing here checks its format.
     */
    private String categoryThemeColor;

    /**
     * BrandAllActivity passes searchBrand and then searchCategory, in that order, to
     * BrandProductsListFragment.newInstance. The result is one product page per category, so these
     * two values decide what that page lists.
     */
    private String searchBrand;

    private String searchCategory;

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public String getBackImg() {
        return backImg;
    }

    public void setBackImg(String backImg) {
        this.backImg = backImg;
    }

    public String getCategoryThemeColor() {
        return categoryThemeColor;
    }

    public void setCategoryThemeColor(String categoryThemeColor) {
        this.categoryThemeColor = categoryThemeColor;
    }

    public String getSearchBrand() {
        return searchBrand;
    }

    public void setSearchBrand(String searchBrand) {
        this.searchBrand = searchBrand;
    }

    public String getSearchCategory() {
        return searchCategory;
    }

    public void setSearchCategory(String searchCategory) {
        this.searchCategory = searchCategory;
    }
}
