/*
 * Event holding one boolean flag, copied from the freeship argument.
 */
package com.teldabex.cn.android.module.order.event;

public class MailfarelessCouponEvent {
    public boolean flag;
    public MailfarelessCouponEvent(boolean freeship){
        this.flag = freeship;
    }
}
