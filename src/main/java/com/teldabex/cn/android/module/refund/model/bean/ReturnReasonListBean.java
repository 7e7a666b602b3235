/*
 * One return reason choice: an id, its text, and an int named setGray.
 */
package com.teldabex.cn.android.module.refund.model.bean;

public class ReturnReasonListBean {
    /**
     * 原因id
    */
    public int id;

    /**
     * 原因描述
    */
    public String text;

    public int setGray;

}
