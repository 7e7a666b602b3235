/*
 * Builds event objects that carry an order status int through a static factory; two status values
 * are named as constants.
 */
package com.teldabex.cn.android.module.refund.event;

public class RefreshExpressListEvent {
    public int orderStatus;
    public static final int STATUS_NEED_EXPRESS = 1 ;
    public static final int FINISH_RETURN_LIST = 2 ;


    static public RefreshExpressListEvent obtainRefreshOrderList(int status){
        RefreshExpressListEvent event = new RefreshExpressListEvent();
        event.orderStatus = status;
        return event;
    }
}
