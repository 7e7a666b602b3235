/*
 * Cart totals: total, free-trade-zone and buy-now quantities plus the amount spent. Every value is
 * a String with a plain getter and setter, so callers parse numbers themselves and must allow for
 * null when a value was never set.
 */
package com.teldabex.cn.android.module.cart.model.response;

public class CartCountBean {

    private String totalQty;              //总数量（购物车商品数+赠品）
    private String ftzQty;                //自贸区数量
    private String dsQty;                 //立即购买数量
    private String grandTotal;            // 消费金额

    public String getTotalQty() {
        return totalQty;
    }

    public void setTotalQty(String totalQty) {
        this.totalQty = totalQty;
    }

    public String getFtzQty() {
        return ftzQty;
    }

    public void setFtzQty(String ftzQty) {
        this.ftzQty = ftzQty;
    }

    public String getDsQty() {
        return dsQty;
    }

    public void setDsQty(String dsQty) {
        this.dsQty = dsQty;
    }

    public String getGrandTotal() {
        return grandTotal;
    }

    public void setGrandTotal(String grandTotal) {
        this.grandTotal = grandTotal;
    }
}
