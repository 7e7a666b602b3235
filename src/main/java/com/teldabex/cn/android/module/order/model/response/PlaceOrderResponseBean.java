/*
 * Holds an order placement result: a redirect String and a list of SuccessOrderBean entries, both
 * null until set.
 */
package com.teldabex.cn.android.module.order.model.response;

import com.teldabex.cn.android.module.order.model.bean.SuccessOrderBean;

import java.util.List;

public class PlaceOrderResponseBean {

    private String redirect;
    private List<SuccessOrderBean> successOrders;

    public String getRedirect() {
        return redirect;
    }

    public void setRedirect(String redirect) {
        this.redirect = redirect;
    }

    /**
     * Returns the stored list directly, without a copy.
     */
    public List<SuccessOrderBean> getSuccessOrders() {
        return successOrders;
    }

    public void setSuccessOrders(List<SuccessOrderBean> successOrders) {
        this.successOrders = successOrders;
    }
}
