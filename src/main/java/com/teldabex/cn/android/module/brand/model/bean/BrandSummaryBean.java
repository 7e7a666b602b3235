/*
 * Serializable summary of one brand. BrandActivity hands the same instance to both
 * BrandHomeFragment.newInstance and BrandAllProductsFragment.newInstance. BrandAllActivity gives
 * it to BrandCategoryAdapter.
 */
package com.teldabex.cn.android.module.brand.model.bean;

import java.io.Serializable;

/**
 * A brand as brand/home and brand/center send it: names, logo, banner and the theme colours of its pages.
 */
public class BrandSummaryBean implements Serializable {

    /**
     * The only numeric id among the brand beans. As a primitive it reads 0 when it was never set.
     * BrandHouseActivity turns it into text with String.valueOf before opening the brand, since
     * the brand pages take brand ids as strings.
     */
    private int brandId;

    private String name;

    /**
     * BrandHouseActivity loads this logo into the tab that stands for this brand.
     */
    private String nameLogo;

    private String intro;

    /**
     * BrandHouseActivity shows this picture as this brand's page in its carousel.
     */
    private String banner;

    private String backImg;

    private String bannerThemeColor;

    private String brandThemeColor;

    private String categoryThemeColor;

    /**
     * Kept as a String, not a number; nothing here parses it or checks it.
     */
    private String totalCount;

    private String country;

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameLogo() {
        return nameLogo;
    }

    public void setNameLogo(String nameLogo) {
        this.nameLogo = nameLogo;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getBackImg() {
        return backImg;
    }

    public void setBackImg(String backImg) {
        this.backImg = backImg;
    }

    public String getBannerThemeColor() {
        return bannerThemeColor;
    }

    public void setBannerThemeColor(String bannerThemeColor) {
        this.bannerThemeColor = bannerThemeColor;
    }

    public String getBrandThemeColor() {
        return brandThemeColor;
    }

    public void setBrandThemeColor(String brandThemeColor) {
        this.brandThemeColor = brandThemeColor;
    }

    public String getCategoryThemeColor() {
        return categoryThemeColor;
    }

    public void setCategoryThemeColor(String categoryThemeColor) {
        this.categoryThemeColor = categoryThemeColor;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
