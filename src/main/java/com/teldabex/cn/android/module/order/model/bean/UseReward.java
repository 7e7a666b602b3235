package com.teldabex.cn.android.module.order.model.bean;

import java.io.Serializable;

/**
 * Total and reward are strings, so parse them before summing or comparing amounts.
 */
public class UseReward implements Serializable{
    public String total;
    public String reward;
}
