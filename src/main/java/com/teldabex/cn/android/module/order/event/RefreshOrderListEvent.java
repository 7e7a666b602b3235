/*
 * Event carrying which order status list to refresh. It is built only through
 * obtainRefreshOrderList, because the constructor is private.
 */
package com.teldabex.cn.android.module.order.event;

public class RefreshOrderListEvent {

    /**
     * STATUS_ALL has no initializer, so it is 0.
     */
    public static int STATUS_ALL;
    public static int STATUS_NEED_PAY = 1;
    public static int STATUS_NEED_SEND = 2;
    public static int STATUS_NEED_RECEIVE = 3;
    public static int STATUS_NEED_COMMENT = 4;

    public int orderStatus;

    private RefreshOrderListEvent() {
    }

    public static RefreshOrderListEvent obtainRefreshOrderList(int orderStatus) {
        RefreshOrderListEvent refreshOrderListEvent = new RefreshOrderListEvent();
        refreshOrderListEvent.orderStatus = orderStatus;
        return refreshOrderListEvent;
    }

}
