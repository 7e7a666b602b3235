/*
 * Sorts MailfarelessCouponBean entries into three lists (available, expired and used) and keeps
 * hadExchanged as a plain string.
 */
package com.teldabex.cn.android.module.coupon.model.response;

import com.teldabex.cn.android.module.user.model.response.MailfarelessCouponBean;

import java.util.List;

public class MailfarelessCouponResponseBean {

    public List<MailfarelessCouponBean> available;
    public List<MailfarelessCouponBean> expired;
    public List<MailfarelessCouponBean> used;
    public String hadExchanged;
}
