/*
 * Holds an order's detail as Gson-mapped, serializable fields on top of OrderInfo: state and
 * label, close countdown, amounts kept as server text, share and comment flags, the groupon flag,
 * the receiving address, parcels with their tracking, and warehouses. Getters and setters are
 * plain, with no checks or conversion, and TrackInfo is a nested serializable value for each
 * parcel.
 */
package com.teldabex.cn.android.module.order.model.bean;

import com.google.gson.annotations.SerializedName;
import com.teldabex.cn.android.module.address.model.response.AddressBean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of order/detail. orderState is the state label ("待支付", "待发货", "已发货", "关闭" ...);
 * amounts are text as the server sends them; orderId, realOrderId, createdAt, duePaid and
 * productTotal are those of an order-list row.
 */
public class Order extends OrderInfo implements Serializable {

    /**
     * orderState and orderStateLabel are two separate strings with separate setters; neither is
     * derived from the other.
     */
    private String orderState;
    private String orderStateLabel;
    /**
     * Set only from the reply or through setClosedLeftTime, and 0 otherwise.
     */
    private long closedLeftTime;
    /**
     * The money fields down to shippingAmount are strings, so any arithmetic needs parsing, and a
     * null or empty value must be handled first.
     */
    private String discount;
    private String discountAmount;
    private String rewardPointsDiscount;
    private String rewardBack;
    private String shippingAmount;
    private String wareHouse;
    /**
     * A string, so a yes/no check compares text rather than a boolean.
     */
    private String shareAvailable;
    private String shareUrl;
    private boolean showCommentButton;
    /**
     * Maps the reply key isGroupon onto the field groupon, which keeps the getter named isGroupon;
     * without it Gson would look for a key named groupon.
     */
    @SerializedName("isGroupon")
    private boolean groupon;
    /**
     * The receiving address, an AddressBean subtype with no fields of its own.
     */
    private ShippingInfo shippingInfo;
    /**
     * Stays null unless the reply or setTrackInfo supplies a list.
     */
    private List<TrackInfo> trackInfo;
    private List<OrderWarehouse> warehouses;

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getOrderStateLabel() {
        return orderStateLabel;
    }

    public void setOrderStateLabel(String orderStateLabel) {
        this.orderStateLabel = orderStateLabel;
    }

    public long getClosedLeftTime() {
        return closedLeftTime;
    }

    public void setClosedLeftTime(long closedLeftTime) {
        this.closedLeftTime = closedLeftTime;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getRewardPointsDiscount() {
        return rewardPointsDiscount;
    }

    public void setRewardPointsDiscount(String rewardPointsDiscount) {
        this.rewardPointsDiscount = rewardPointsDiscount;
    }

    public String getRewardBack() {
        return rewardBack;
    }

    public void setRewardBack(String rewardBack) {
        this.rewardBack = rewardBack;
    }

    public String getShippingAmount() {
        return shippingAmount;
    }

    public void setShippingAmount(String shippingAmount) {
        this.shippingAmount = shippingAmount;
    }

    public String getWareHouse() {
        return wareHouse;
    }

    public void setWareHouse(String wareHouse) {
        this.wareHouse = wareHouse;
    }

    public String getShareAvailable() {
        return shareAvailable;
    }

    public void setShareAvailable(String shareAvailable) {
        this.shareAvailable = shareAvailable;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * showCommentButton and groupon are primitive, so they read false when never set.
     */
    public boolean isShowCommentButton() {
        return showCommentButton;
    }

    public void setShowCommentButton(boolean showCommentButton) {
        this.showCommentButton = showCommentButton;
    }

    public boolean isGroupon() {
        return groupon;
    }

    public void setGroupon(boolean groupon) {
        this.groupon = groupon;
    }

    public ShippingInfo getShippingInfo() {
        return shippingInfo;
    }

    public void setShippingInfo(ShippingInfo shippingInfo) {
        this.shippingInfo = shippingInfo;
    }

    public List<TrackInfo> getTrackInfo() {
        return trackInfo;
    }

    public void setTrackInfo(List<TrackInfo> trackInfo) {
        this.trackInfo = trackInfo;
    }

    public List<OrderWarehouse> getWarehouses() {
        return warehouses;
    }

    /**
     * Replaces the list reference outright; null is accepted.
     */
    public void setWarehouses(List<OrderWarehouse> warehouses) {
        this.warehouses = warehouses;
    }

    /**
     * One parcel of the order: its tracking label, carrier (logistic) and tracking number (outsid).
     */
    public static class TrackInfo implements Serializable {

        /**
         * Each parcel carries its own orderId, kept apart from the order's.
         */
        private String orderId;
        private String trackLabel;
        private String logistic;
        private String outsid;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getTrackLabel() {
            return trackLabel;
        }

        public void setTrackLabel(String trackLabel) {
            this.trackLabel = trackLabel;
        }

        public String getLogistic() {
            return logistic;
        }

        public void setLogistic(String logistic) {
            this.logistic = logistic;
        }

        /**
         * Returned exactly as received, so any formatting for display is left to the caller.
         */
        public String getOutsid() {
            return outsid;
        }

        public void setOutsid(String outsid) {
            this.outsid = outsid;
        }


    }

    /**
     * The receiving address of the order, in the fields of an address of address/list.
     */
    public static class ShippingInfo extends AddressBean {
    }

}
