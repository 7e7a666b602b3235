/*
 * Model holding the seven strings of a WeChat payment request exactly as the server returns them.
 * Nothing is validated or converted here.
 */
package com.teldabex.cn.android.module.order.model.response;

/**
 * Reply of wechat/pay: the fields of a WeChat PayReq.
 */
public class ToWechatPayOrderResponseBean {

    private String appid;
    private String noncestr;
    /**
     * Named packageValue because package is a Java keyword. With no annotation, the field is
     * filled only when the JSON key is packageValue.
     */
    private String packageValue;
    private String partnerid;
    private String prepayid;
    /**
     * The timestamp stays a String, so it passes on without any numeric conversion.
     */
    private String timestamp;
    private String paySign;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getPaySign() {
        return paySign;
    }

    public void setPaySign(String paySign) {
        this.paySign = paySign;
    }


}
