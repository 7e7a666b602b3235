/*
 * Describes one extra button for an rma entry by id, type and timeOut.
 */
package com.teldabex.cn.android.module.order.model.bean;

/**
 * @Description 扩展button列表
 **/

public class RmaLButtonListBean {

    public int rmaId;

    public int buttonType;

    public int timeOut;

}
