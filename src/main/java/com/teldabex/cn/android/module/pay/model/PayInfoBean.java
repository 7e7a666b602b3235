/*
 * Holds the payment data that PayService.getPayInfo returns inside its BaseResponse, as plain
 * fields with getters and setters. Underscored names such as grand_total and increment_id are kept
 * as they stand.
 */
package com.teldabex.cn.android.module.pay.model;

import java.util.List;

/***
 * 获取支付
 */
public class PayInfoBean {

    private String status;
    private String grand_total;
    private String warehouse;
    private String is_groupon;
    /**
     * This is an int, while PayOrderBean stores closedLeftTime as a String, so copying a value
     * between the two beans needs a conversion.
     */
    private int closedLeftTime;

    /**
     * Public and without accessors, unlike the other fields here.
     */
    public int presaleClosedLeftTime;

    /**
     * Integer codes; PayOrderBean has a field of the same type that can carry them on.
     */
    private List<Integer> supportType;
    private String increment_id;
    private String platform;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getGrand_total() {
        return grand_total;
    }

    public void setGrand_total(String grand_total) {
        this.grand_total = grand_total;
    }

    public String getWarehouse() {
        return warehouse;
    }

    public void setWarehouse(String warehouse) {
        this.warehouse = warehouse;
    }

    public String getIs_groupon() {
        return is_groupon;
    }

    public void setIs_groupon(String is_groupon) {
        this.is_groupon = is_groupon;
    }

    public int getClosedLeftTime() {
        return closedLeftTime;
    }

    public void setClosedLeftTime(int closedLeftTime) {
        this.closedLeftTime = closedLeftTime;
    }

    public List<Integer> getSupportType() {
        return supportType;
    }

    public void setSupportType(List<Integer> supportType) {
        this.supportType = supportType;
    }

    public String getIncrement_id() {
        return increment_id;
    }

    public void setIncrement_id(String increment_id) {
        this.increment_id = increment_id;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
