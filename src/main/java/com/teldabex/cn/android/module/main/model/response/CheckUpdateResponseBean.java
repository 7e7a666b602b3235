package com.teldabex.cn.android.module.main.model.response;

/**
 * 旧名称：与 CheckUpdate 是同一结果
 */
public class CheckUpdateResponseBean extends CheckUpdate {
}
