/*
 * Holds one submitted return application: its explanation text, the time it was made, the
 * quantity, the reason, and a list of proof images.
 */
package com.teldabex.cn.android.module.refund.model.bean;

import java.util.List;

public class ApplyInfoABean {

    /**
     * 申请说明
    */
    public String comment;

    /**
     * 申请时间
     */
    public String applyTime;
    /**
     * 申请数量
     */
    public int applyCount;
    /**
     * 申请证明图片
     */
    public List<CertificateBean> certificate;
    /**
     * 申请原因
    */
    public String reason;


}
