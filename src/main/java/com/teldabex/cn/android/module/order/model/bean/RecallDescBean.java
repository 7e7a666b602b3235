/*
 * Single-field holder for a recall description text.
 */
package com.teldabex.cn.android.module.order.model.bean;

/**
 * @Description 撤销说明
 **/

public class RecallDescBean {

    public String recallDesc;

}
