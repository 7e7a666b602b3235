/*
 * Serializable holder of a warehouse coupon note's id and display title, with getters and setters
 * only.
 */
package com.teldabex.cn.android.module.newcart.model.bean;

import java.io.Serializable;

/**
 * The coupon note of a warehouse.
 */
public class CartWarehouseCouponBean implements Serializable {

    private String id;
    /**
     * The text shown for the note.
     */
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}
