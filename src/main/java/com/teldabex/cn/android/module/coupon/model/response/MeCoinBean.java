/*
 * Holds the balance figures along with the MeCoinListBean detail records; the amounts are floats,
 * so decimal balances are stored only approximately.
 */
package com.teldabex.cn.android.module.coupon.model.response;

import java.util.List;

public class MeCoinBean {
    /**
     * 明细总条目
     */
    public int total;
    /**
     * 可用积分
     */
    public float availableAmount;
    /**
     * 冻结积分
     */
    public float frozenAmount;

    /**
     * me币总积分
     */
    public float totalAmount;

    public List<MeCoinListBean> details;
}
