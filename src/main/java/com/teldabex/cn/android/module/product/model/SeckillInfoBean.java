/*
 * Serializable flash-sale info attached to a product detail. Status, stock flag and times stay
 * strings as sent, so callers compare codes such as "1" as text rather than numbers.
 */
package com.teldabex.cn.android.module.product.model;

import java.io.Serializable;

public class SeckillInfoBean implements Serializable {
    public String secKillStatus; // 秒杀状态。0非秒杀；1已开始；2秒完；3未开始
    //秒杀价格
    public String secKillPrice;
    //秒杀开始时间
    public String secKillStartTime;
    //下一场秒杀剩余时间
    public String nextSecKillLeftTime;
    //0：秒杀无库存，1：秒杀有库存
    public String secKillStockStatus;
    //秒杀活动ID
    public String groupId;
    //秒杀场次ID
    public String durationId;
    //跳转URL
    public String checkoutUrl;
}
