/*
 * Holds a coupon amount string and its list of CashCouponListBean rows; the constructor and
 * setters store the given references as they are, so callers share the same list.
 */
package com.teldabex.cn.android.module.coupon.model.response;

import java.util.ArrayList;

public class CashCouponDataBean {

    private String Amount;

    private ArrayList<CashCouponListBean> List;

    public CashCouponDataBean(String amount, ArrayList<CashCouponListBean> datas) {
        this.Amount = amount;
        this.List = datas;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        this.Amount = amount;
    }

    public ArrayList<CashCouponListBean> getList() {
        return List;
    }

    public void setList(ArrayList<CashCouponListBean> list) {
        this.List = list;
    }
}
