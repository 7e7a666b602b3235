/*
 * Reward payload of the ME coin request, with amount, description and isNew all kept as strings.
 */
package com.teldabex.cn.android.module.product.model;

public class ProductMeCoin {

    public String rewardAmount;

    public String rewardDesc;

    public String isNew;

}
