/*
 * Return-modification data for one product: ids, display fields, counts and proof images.
 * applyCount sits beside maxApplyCount and productCount, but the bean enforces no relation between
 * them.
 */
package com.teldabex.cn.android.module.order.model.bean;

import com.teldabex.cn.android.module.refund.model.bean.CertificateBean;

import java.util.List;

/**
 * @Description 拦截修改退货信息
 **/

public class ModifyInfoBean {

    public int rmaId;

    public String productId;

    public String productImg;

    public String productName;

    public String productPrice;

    public int productCount;

    public int maxApplyCount;

    public int applyCount;

    public String reason;

    public String comment;

    public List<CertificateBean> thumb;

}
