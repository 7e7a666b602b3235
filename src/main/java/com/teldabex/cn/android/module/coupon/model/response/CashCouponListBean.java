package com.teldabex.cn.android.module.coupon.model.response;

/**
 * One record of the older cash-coupon (mecoin) history: when, what, and the signed amount as
 * text ("20", "-5"). CashCouponPresenter makes it from a MeCoinListBean.
 */
public class CashCouponListBean {

    private String created;
    private String title;
    private String amount;

    public CashCouponListBean(String created, String title, String amount) {
        this.created = created;
        this.title = title;
        this.amount = amount;
    }

    public String getCreated() {
        return created;
    }

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }
}
