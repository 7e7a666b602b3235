/*
 * Serializable model of the reply listing freshly placed orders. It holds one shared address, a
 * gift text, and one OrderListBean per order with its id, type, amount, countdown, quantity and
 * summary. AddressDataBean adds nothing and inherits every field from
 * OrderSubmitResponseBean.AddressDataBean, so a change there reaches this reply too.
 */
package com.teldabex.cn.android.module.order.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of checkout/orderList for the orders just placed: their address, the gift text and the
 * orders to pay.
 */
public class OrderPayResponseBean implements Serializable {

    private AddressDataBean addressData;
    private String gift;
    /**
     * Null if never set by the parsed reply; code that loops over it must check for that first.
     */
    private List<OrderListBean> orderList;

    public AddressDataBean getAddressData() {
        return addressData;
    }

    public void setAddressData(AddressDataBean addressData) {
        this.addressData = addressData;
    }

    public String getGift() {
        return gift;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }

    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderListBean> orderList) {
        this.orderList = orderList;
    }

    /**
     * The receiving address of the placed orders: the same fields as the checkout's.
     */
    public static class AddressDataBean extends OrderSubmitResponseBean.AddressDataBean {
    }

    /**
     * One placed order: its warehouse type, amount, seconds left to pay and item summary.
     */
    public static class OrderListBean implements Serializable {

        private String orderId;
        private String type;
        /**
         * The amount stays as the server's string for display and must be parsed before any
         * arithmetic.
         */
        private String totalAmount;
        /**
         * This countdown is numeric, while ToPayOrderResponseBean keeps its countdowns as Strings.
         * If never set it is 0, so a zero cannot tell an absent value from an expired one.
         */
        private long closedLeftTime;
        private int orderQty;
        private String itemsSummary;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public long getClosedLeftTime() {
            return closedLeftTime;
        }

        public void setClosedLeftTime(long closedLeftTime) {
            this.closedLeftTime = closedLeftTime;
        }

        public int getOrderQty() {
            return orderQty;
        }

        public void setOrderQty(int orderQty) {
            this.orderQty = orderQty;
        }

        public String getItemsSummary() {
            return itemsSummary;
        }

        public void setItemsSummary(String itemsSummary) {
            this.itemsSummary = itemsSummary;
        }


    }

}
