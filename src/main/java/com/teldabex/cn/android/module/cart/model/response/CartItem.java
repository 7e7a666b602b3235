/*
 * A serializable cart line whose every field is server text. Nothing is parsed or checked on the
 * way in or out, and the one derived value is isSelected, which reads is_selected. Because it
 * implements Serializable and holds only Strings, a row can be put in a Bundle or Intent extra as
 * it is.
 */
package com.teldabex.cn.android.module.cart.model.response;

import java.io.Serializable;

/**
 * One product row of the cart. stock is the quantity in the cart, inventory "0" means sold out.
 */
public class CartItem implements Serializable {

    /**
     * The getters and setters below neither convert nor validate. Null stays null and numbers stay
     * text, so any sum of qty, price, final_price or tax_fee must parse the strings first and deal
     * with null or malformed values itself.
     */
    private String itemId;
    private String product_id;
    private String uniqueId;
    private String name;
    private String brand;
    private String img_mobile;
    private String price;
    private String final_price;
    private String qty;
    /**
     * Per the class note, this is the quantity in the cart. qty is a separate field, and this
     * class does not relate the two.
     */
    private String stock;
    private String status;
    private String active;
    private String stockStatus;
    /**
     * Compared as text, so "0" is sold out, while "0.0" or null would not match that rule.
     */
    private String inventory;
    private String option;
    private String tax_rate;
    private String tax_fee;
    private String buyGiftRule;
    /**
     * Stored exactly as given. Selecting a row through setIs_selected only shows in isSelected
     * when the value written is the string "1".
     */
    private String is_selected;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getImg_mobile() {
        return img_mobile;
    }

    public void setImg_mobile(String img_mobile) {
        this.img_mobile = img_mobile;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getFinal_price() {
        return final_price;
    }

    public void setFinal_price(String final_price) {
        this.final_price = final_price;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getStockStatus() {
        return stockStatus;
    }

    public void setStockStatus(String stockStatus) {
        this.stockStatus = stockStatus;
    }

    public String getInventory() {
        return inventory;
    }

    public void setInventory(String inventory) {
        this.inventory = inventory;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public String getTax_rate() {
        return tax_rate;
    }

    public void setTax_rate(String tax_rate) {
        this.tax_rate = tax_rate;
    }

    public String getTax_fee() {
        return tax_fee;
    }

    public void setTax_fee(String tax_fee) {
        this.tax_fee = tax_fee;
    }

    public String getBuyGiftRule() {
        return buyGiftRule;
    }

    public void setBuyGiftRule(String buyGiftRule) {
        this.buyGiftRule = buyGiftRule;
    }

    public String getIs_selected() {
        return is_selected;
    }

    public void setIs_selected(String is_selected) {
        this.is_selected = is_selected;
    }

    /**
     * Only the exact string "1" is true. "0", null, "true" and " 1" all give false, and the null
     * case cannot throw because the literal is the receiver.
     */
    public boolean isSelected() {
        return "1".equals(is_selected);
    }

}
