/*
 * Holds the text parameters for a payment order, plus its signature, key, sign type and the
 * finished order string. Each field is a plain String with a getter and setter named after it,
 * underscores kept. Nothing here joins, orders or signs the values, so whatever builds the order
 * string reads them through these getters.
 */
package com.teldabex.cn.android.bean;

/**
 * 支付宝签名订单参数
 */
public class SignOrderBean {
    /**
     * Names are kept exactly as spelled, underscores included, and each accessor repeats the
     * spelling, e.g. getOut_trad_no.
     */
    private String input_charset;
    private String body;
    private String currency;
    private String forex_biz;
    private String it_b_pay;
    private String notify_url;
    private String out_trad_no;
    private String partner;
    private String payment_type;
    /**
     * Amount held as text; no format or precision is enforced here.
     */
    private String rmb_fee;
    private String seller_id;
    private String service;
    private String subject;
    /**
     * sign and sign_type are set apart from the other fields, and nothing here checks that sign
     * matches them.
     */
    private String sign;
    private String sign_type;
    private String privateKey;
    /**
     * orderStr is its own field, not computed from the others, so it reflects them only if the
     * caller built it from the same values.
     */
    private String orderStr;

    public String getInput_charset() {
        return input_charset;
    }

    public void setInput_charset(String input_charset) {
        this.input_charset = input_charset;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getForex_biz() {
        return forex_biz;
    }

    public void setForex_biz(String forex_biz) {
        this.forex_biz = forex_biz;
    }

    public String getIt_b_pay() {
        return it_b_pay;
    }

    public void setIt_b_pay(String it_b_pay) {
        this.it_b_pay = it_b_pay;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public String getOut_trad_no() {
        return out_trad_no;
    }

    public void setOut_trad_no(String out_trad_no) {
        this.out_trad_no = out_trad_no;
    }

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public String getRmb_fee() {
        return rmb_fee;
    }

    public void setRmb_fee(String rmb_fee) {
        this.rmb_fee = rmb_fee;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSign_type() {
        return sign_type;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public String getOrderStr() {
        return orderStr;
    }

    public void setOrderStr(String orderStr) {
        this.orderStr = orderStr;
    }
}
