package com.teldabex.cn.android.module.cart.model.response;

import java.util.List;

/**
 * The cart of cart40: warehouses with their items, the invalid items split off by the presenter,
 * and the totals. Counts and amounts are text as the server sends them.
 */
public class CartBean {

    private String totalQty;
    private String grandTotal;
    private String is_selected;
    private String buyGiftRuleArr;
    private List<CartWarehouse> warehouses;
    private List<CartItem> cartInvalidItems;

    public String getTotalQty() {
        return totalQty;
    }

    public void setTotalQty(String totalQty) {
        this.totalQty = totalQty;
    }

    public String getGrandTotal() {
        return grandTotal;
    }

    public void setGrandTotal(String grandTotal) {
        this.grandTotal = grandTotal;
    }

    public String getIs_selected() {
        return is_selected;
    }

    public void setIs_selected(String is_selected) {
        this.is_selected = is_selected;
    }

    public String getBuyGiftRuleArr() {
        return buyGiftRuleArr;
    }

    public void setBuyGiftRuleArr(String buyGiftRuleArr) {
        this.buyGiftRuleArr = buyGiftRuleArr;
    }

    public List<CartWarehouse> getWarehouses() {
        return warehouses;
    }

    public void setWarehouses(List<CartWarehouse> warehouses) {
        this.warehouses = warehouses;
    }

    public List<CartItem> getCartInvalidItems() {
        return cartInvalidItems;
    }

    public void setCartInvalidItems(List<CartItem> cartInvalidItems) {
        this.cartInvalidItems = cartInvalidItems;
    }

    /**
     * is_selected "1" means every valid item is selected.
     */
    public boolean isSelected() {
        return "1".equals(is_selected);
    }

}
