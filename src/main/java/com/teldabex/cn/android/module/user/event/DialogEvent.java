package com.teldabex.cn.android.module.user.event;

/**
 * Posted on RxEventBus to ask for a pop-up: type "1" is the available-coupons one (from
 * CouponHelper.fetchCouponCount); msg carries its text, if any.
 */
public class DialogEvent {
    private String type;
    private String msg;

    public DialogEvent(String type, String msg) {
        this.type = type;
        this.msg = msg;
    }

    public String getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }
}
