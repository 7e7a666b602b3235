/*
 * Status block of a return detail: tip text, address, phone, status text, express company and
 * tracking number, and the receiver's name, all as strings.
 */
package com.teldabex.cn.android.module.refund.model.bean;

public class StatusInfoBean {
    /**
     * 提示
    */
    public String description;
    /**
     * 地址
     */
    public String address;
    /**
     * 电话
    */
    public String tel;
    /**
     * 状态信息
    */
    public String statusText;

    /***
     * 快递名称
     */
    public String expressName;
    /***
     * 快递单号
     */
    public String expressNo;
    /***
     * 接收人名称
     */
    public String name;
}
