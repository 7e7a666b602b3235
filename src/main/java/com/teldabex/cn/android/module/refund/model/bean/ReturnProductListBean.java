package com.teldabex.cn.android.module.refund.model.bean;

import java.util.List;

/**
 * 退货列表
 */

public class ReturnProductListBean {
    /**
     * 退货单列表
     */
    public List<ReturnProductBean> list;

    /**
     * 退货商品总数
     */
    public int totalCount;
}
