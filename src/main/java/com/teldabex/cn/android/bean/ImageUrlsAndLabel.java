/*
 * Pairs an image URL with four label flags kept as strings, set through the four-argument
 * constructor or setters and read back through getters.
 */
package com.teldabex.cn.android.bean;

public class ImageUrlsAndLabel {
    private String url;
    /**
     * The flags are strings, not booleans, so callers compare the text themselves; no value is
     * checked here.
     */
    private String isFTZProduct;
    private String isGlobalProduct;
    private String isLocalProduct;
    private String isGWP;//GWP: Gift with purchase 赠品标记

    /**
     * Leaves isGWP null; only setIsGWP fills it.
     */
    public ImageUrlsAndLabel(String url,String isFTZProduct,String isGlobalProduct,String isLocalProduct) {
        this.url = url;
        this.isFTZProduct = isFTZProduct;
        this.isGlobalProduct = isGlobalProduct;
        this.isLocalProduct = isLocalProduct;
    }

    /**
     * Leaves every field null for filling through the setters.
     */
    public ImageUrlsAndLabel() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIsFTZProduct() {
        return isFTZProduct;
    }

    public void setIsFTZProduct(String isFTZProduct) {
        this.isFTZProduct = isFTZProduct;
    }

    public String getIsGlobalProduct() {
        return isGlobalProduct;
    }

    public void setIsGlobalProduct(String isGlobalProduct) {
        this.isGlobalProduct = isGlobalProduct;
    }

    public String getIsLocalProduct() {
        return isLocalProduct;
    }

    public void setIsLocalProduct(String isLocalProduct) {
        this.isLocalProduct = isLocalProduct;
    }

    public String getIsGWP() {
        return isGWP;
    }

    public void setIsGWP(String isGWP) {
        this.isGWP = isGWP;
    }
}
