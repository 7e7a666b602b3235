/*
 * One warehouse section of the cart: its origin code, title, total, selection flag, favorables and
 * item rows, all held as the server's text. isSelected turns the flag into a boolean.
 */
package com.teldabex.cn.android.module.cart.model.response;

import java.util.List;

/**
 * One warehouse of the cart: origin "1" kr, "2" local, "4" ftz, "5" give.
 */
public class CartWarehouse {

    private String origin;
    private String type;
    private String title;
    private String total;
    /**
     * The warehouse-wide selection flag. It is kept apart from each item's own is_selected, and
     * nothing in this class keeps the two in step.
     */
    private String is_selected;
    private List<CartFavorable> favorables;
    /**
     * May be null when the server sends no items, so callers must check before iterating.
     */
    private List<CartItem> items;

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getIs_selected() {
        return is_selected;
    }

    public void setIs_selected(String is_selected) {
        this.is_selected = is_selected;
    }

    public List<CartFavorable> getFavorables() {
        return favorables;
    }

    public void setFavorables(List<CartFavorable> favorables) {
        this.favorables = favorables;
    }

    public List<CartItem> getItems() {
        return items;
    }

    public void setItems(List<CartItem> items) {
        this.items = items;
    }

    /**
     * True only for the exact string "1"; a missing flag reads as not selected.
     */
    public boolean isSelected() {
        return "1".equals(is_selected);
    }

}
