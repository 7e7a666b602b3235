/*
 * Holds one home-page category: its id, its title and the products shown under it, as plain fields
 * with getters and setters.
 */
package com.teldabex.cn.android.module.main.model;

import com.teldabex.cn.android.module.product.model.ProductDetail;
import java.util.List;

/**
 * 首页分类商品列表 (view/homeProductList)
 */
public class HomeListBean {
    private String catagoryId;
    private String title;
    /**
     * Left null when never set, so readers should expect null as well as an empty list.
     */
    private List<ProductDetail> productDetailList;

    public String getCatagoryId() {
        return catagoryId;
    }

    public void setCatagoryId(String catagoryId) {
        this.catagoryId = catagoryId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ProductDetail> getProductDetailList() {
        return productDetailList;
    }

    public void setProductDetailList(List<ProductDetail> productDetailList) {
        this.productDetailList = productDetailList;
    }
}
