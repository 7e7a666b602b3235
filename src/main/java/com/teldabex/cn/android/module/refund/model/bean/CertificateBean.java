/*
 * Pairs the small-image and large-image strings of one proof picture.
 */
package com.teldabex.cn.android.module.refund.model.bean;

public class CertificateBean {
    /**
     * 小图
    */
    public String sImg;

    /***
     * 大图
     */
    public String bImg;
}
