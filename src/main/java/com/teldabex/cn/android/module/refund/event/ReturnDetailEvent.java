/*
 * Holds a status int set through a static factory; FINISH_RETURN_LIST is the only named value.
 */
package com.teldabex.cn.android.module.refund.event;

public class ReturnDetailEvent {
    public int status;
    public static final int FINISH_RETURN_LIST = 2 ;


    static public ReturnDetailEvent obtainReturnDetail(int status){
        ReturnDetailEvent event = new ReturnDetailEvent();
        event.status = status;
        return event;
    }
}
