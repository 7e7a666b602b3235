/*
 * Serializable data for one warehouse promotion and the cart products under it, with plain getters
 * and setters and no logic.
 */
package com.teldabex.cn.android.module.newcart.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One promotion (preference) of a cart48 warehouse with its products; id "0" holds the
 * products in no promotion. type 6 to 9 open the exchange-buy picker at activity_url.
 */
public class CartWarehouseActivityBean implements Serializable {

    private String id;
    private String name;
    /**
     * Type is kept as text, so a check for the 6-to-9 range has to parse it or compare it as a
     * string.
     */
    private String type;
    /**
     * An int, so a missing value reads as 0.
     */
    private int condition;
    private String advertise;
    private String activity_url;
    /**
     * Of the same Extra type that ExchangeActivity reads from its "extra" intent extra for its
     * title and note.
     */
    private Extra extra;
    /**
     * Each entry is a CartProductBean, whose currentPreference names the promotion it takes part
     * in.
     */
    private List<CartProductBean> products;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCondition() {
        return condition;
    }

    public void setCondition(int condition) {
        this.condition = condition;
    }

    public String getAdvertise() {
        return advertise;
    }

    public void setAdvertise(String advertise) {
        this.advertise = advertise;
    }

    public String getActivity_url() {
        return activity_url;
    }

    public void setActivity_url(String activity_url) {
        this.activity_url = activity_url;
    }

    public Extra getExtra() {
        return extra;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    public List<CartProductBean> getProducts() {
        return products;
    }

    public void setProducts(List<CartProductBean> products) {
        this.products = products;
    }


}
