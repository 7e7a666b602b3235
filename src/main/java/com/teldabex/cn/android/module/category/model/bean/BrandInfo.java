/*
 * Brand display model with a numeric image value, a brand id, a name and sort letters, exposed
 * through plain getters and setters.
 */
package com.teldabex.cn.android.module.category.model.bean;

public class BrandInfo {
    /**
     * Stored as an int, unlike the string image addresses in the server beans.
     */
    private int brandImg;  //品牌图片
    private String brandId;  //品牌id
    private String name;   //品牌名称
    private String sortLetters; //排序用的


    /**
     * The brand argument becomes brandId; sortLetters stays null until setSortLetters is called.
     */
    public BrandInfo(int brandImg, String brand, String name) {
        this.brandImg = brandImg;
        this.brandId = brand;
        this.name = name;
    }

    /**
     * Leaves every field at its default, for filling through the setters.
     */
    public BrandInfo() {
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
