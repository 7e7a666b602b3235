/*
 * Holds an order check result as plain data: a TotalBean summary of reward, free-shipping and
 * ID-card figures, plus a list of WarehousesBean entries, with each class declared here
 * implementing Serializable.
 */
package com.teldabex.cn.android.module.order.model.response;

import com.teldabex.cn.android.module.order.model.bean.WarehousesBean;

import java.io.Serializable;
import java.util.List;

public class CheckOrderResponseBean implements Serializable {

    public TotalBean total;
    public List<WarehousesBean> warehouses;

    public static class TotalBean implements Serializable {

        public String totalReward;
        public PayPriceBean usedReward;
        public int freeship;
        public PayPriceBean notUsedReward;
        public String rewardDesc;
        /** 1: the order needs the receiver's ID card (a cross-border warehouse). */
        public int isNeedIdCard;

        public static class PayPriceBean implements Serializable {
            /**
             * Both fields start as empty strings, so a new PayPriceBean returns non-null values
             * until a caller sets them to null.
             */
            public String duePaid = "";
            public String payback = "";
        }
    }
}
