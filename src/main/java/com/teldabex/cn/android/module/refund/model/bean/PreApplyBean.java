/*
 * Data for starting a return: the reasons a user can pick and the maximum quantity, held as a
 * string.
 */
package com.teldabex.cn.android.module.refund.model.bean;

import java.util.List;

public class PreApplyBean {

    /**
     * 退货理由列表
    */
    public List<ReturnReasonListBean> reasonList;

    /**
     * 最大申请数量
    */
    public String maxApplyCount;
}
