/*
 * Holds two raffle fields as private text with plain getters and setters; isRaffle is a String, so
 * an unset value reads as null.
 */
package com.teldabex.cn.android.module.order.model.response;

import java.io.Serializable;

public class CustomerOrderBean implements Serializable {
    private String isRaffle;
    private String raffleUrl;

    public String getIsRaffle() {
        return isRaffle;
    }

    public void setIsRaffle(String isRaffle) {
        this.isRaffle = isRaffle;
    }

    public String getRaffleUrl() {
        return raffleUrl;
    }

    public void setRaffleUrl(String raffleUrl) {
        this.raffleUrl = raffleUrl;
    }
}
