/*
 * Holds one brand's id, display name, an int image value and its sort letters, all read and
 * written through plain getters and setters; the three-argument constructor fills everything but
 * the sort letters.
 */
package com.teldabex.cn.android.bean;

public class BrandInfo {
    private String brandId;
    private String name;
    /**
     * Held as an int, not a URL, and passed through unchanged.
     */
    private int brandImg;
    private String sortLetters;  //显示数据拼音的首字母

    public BrandInfo(int brandImg, String brandId, String name) {
        this.brandImg = brandImg;
        this.brandId = brandId;
        this.name = name;
    }

    public BrandInfo() {
        super();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBrandImg() {
        return brandImg;
    }

    public void setBrandImg(int brandImg) {
        this.brandImg = brandImg;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
