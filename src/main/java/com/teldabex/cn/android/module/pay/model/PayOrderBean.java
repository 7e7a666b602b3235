/*
 * Carries one order's payment details to the pay dialogs: id, amount, close countdown,
 * confirmation flag, allowed pay types and the chosen PayWay. It implements Serializable and
 * exposes public fields, which SelectPayWayDialog and PaySuccessDialog read, and in one case
 * write, directly alongside the accessors.
 */
package com.teldabex.cn.android.module.pay.model;

import java.io.Serializable;
import java.util.List;

public class PayOrderBean implements Serializable {
    public String orderId;
    public String price;
    public String wareHouseType;
    /**
     * Remaining seconds as a decimal string. SelectPayWayDialog parses it with Long.parseLong and
     * overwrites it on each countdown tick, so null disables the countdown and non-digit text
     * makes parsing throw.
     */
    public String closedLeftTime;
    /**
     * When true, closing the pay-way dialog first asks for confirmation, and the dialog cannot be
     * cancelled by an outside touch.
     */
    public boolean isShowCloseConfirm;
    public String platform;
    /**
     * Stored as an int, unlike closedLeftTime.
     */
    public int presaleClosedLeftTime;
    public void setPresaleClosedLeftTime(int time) {
        presaleClosedLeftTime = time;
    }

    public int getPresaleClosedLeftTime() {
        return presaleClosedLeftTime;
    }

    public List<Integer> supportType;
    /**
     * Defaults to WECHAT_PAY, so a bean whose method is never set shows the WeChat tip in
     * PaySuccessDialog.
     */
    public PayWay payWay = PayWay.WECHAT_PAY;
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getWareHouseType() {
        return wareHouseType;
    }

    public void setWareHouseType(String wareHouseType) {
        this.wareHouseType = wareHouseType;
    }

    public String getClosedLeftTime() {
        return closedLeftTime;
    }

    public void setClosedLeftTime(String closedLeftTime) {
        this.closedLeftTime = closedLeftTime;
    }

    public List<Integer> getSupportType() {
        return supportType;
    }

    public void setSupportType(List<Integer> supportType) {
        this.supportType = supportType;
    }

    public boolean isShowCloseConfirm() {
        return isShowCloseConfirm;
    }

    public void setShowCloseConfirm(boolean showCloseConfirm) {
        isShowCloseConfirm = showCloseConfirm;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * Covers all nine fields, including payWay, which has no accessor.
     */
    @Override
    public String toString() {
        return "PayOrderBean{" +
                "orderId='" + orderId + '\'' +
                ", price='" + price + '\'' +
                ", wareHouseType='" + wareHouseType + '\'' +
                ", closedLeftTime='" + closedLeftTime + '\'' +
                ", isShowCloseConfirm=" + isShowCloseConfirm +
                ", presaleClosedLeftTime=" + presaleClosedLeftTime +
                ", supportType=" + supportType +
                ", payWay=" + payWay +
                ", platform='" + platform + '\'' +
                '}';
    }
}
