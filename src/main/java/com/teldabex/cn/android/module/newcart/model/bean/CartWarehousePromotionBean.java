/*
 * Serializable holder of a warehouse's full-reduction promotion: its id, its advertise text and
 * one boolean flag.
 */
package com.teldabex.cn.android.module.newcart.model.bean;

import java.io.Serializable;

/**
 * The full-reduction promotion of a warehouse; advertise marks its numbers with {}.
 */
public class CartWarehousePromotionBean implements Serializable {

    private String id;
    private String advertise;
    /**
     * A primitive boolean, so it stays false unless set.
     */
    private boolean compatible_preference;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAdvertise() {
        return advertise;
    }

    public void setAdvertise(String advertise) {
        this.advertise = advertise;
    }

    public boolean isCompatible_preference() {
        return compatible_preference;
    }

    public void setCompatible_preference(boolean compatible_preference) {
        this.compatible_preference = compatible_preference;
    }


}
