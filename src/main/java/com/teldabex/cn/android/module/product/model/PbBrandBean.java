/*
 * A plain holder for one brand's id, name, logo and own-brand flag, read and written only through
 * its getters and setters.
 */
package com.teldabex.cn.android.module.product.model;

/**
 * The brand block of the product detail: pb marks one of the shop's own brands.
 */
public class PbBrandBean {

    private String brandId;

    private String brandName;

    /**
     * False when never set, so a missing value reads as not one of the shop's own brands.
     */
    private boolean pb;

    private String logo;

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public boolean isPb() {
        return pb;
    }

    public void setPb(boolean pb) {
        this.pb = pb;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
