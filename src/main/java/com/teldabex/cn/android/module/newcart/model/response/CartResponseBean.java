/*
 * Holds a whole cart response: total quantity and grand total as text, a selection flag, a notice
 * string, the list of warehouse groups and a list of disabled products. The getters and setters
 * pass each field through unchanged; only isSelected() interprets its flag.
 */
package com.teldabex.cn.android.module.newcart.model.response;

import com.teldabex.cn.android.module.newcart.model.bean.CartProductBean;
import com.teldabex.cn.android.module.newcart.model.bean.CartWarehouseBean;

import java.util.List;

/**
 * 购物车列表项目的bean
 */
public class CartResponseBean {
    private String totalQty;
    private String grandTotal;
    // 已选择
    private String isSelected;
    private String krNotice;

    /**
     * Each entry is one warehouse group with its own totals and selection. Disabled products are
     * kept apart from these groups in their own list.
     */
    private List<CartWarehouseBean> warehouses;
    private List<CartProductBean> disabled;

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

    public String getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }

    public List<CartWarehouseBean> getWarehouses() {
        return warehouses;
    }

    public void setWarehouses(List<CartWarehouseBean> warehouses) {
        this.warehouses = warehouses;
    }

    public List<CartProductBean> getDisabled() {
        return disabled;
    }

    public void setDisabled(List<CartProductBean> disabled) {
        this.disabled = disabled;
    }

    public String getKrNotice() {
        return krNotice;
    }

    public void setKrNotice(String krNotice) {
        this.krNotice = krNotice;
    }

    /**
     * True only for the exact text "1"; null or any other value gives false.
     */
    public boolean isSelected() {
        return "1".equals(isSelected);
    }
}
