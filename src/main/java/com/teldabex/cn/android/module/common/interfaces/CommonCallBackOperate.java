package com.teldabex.cn.android.module.common.interfaces;

/**
 * 标准回调操作-多功能
 */
public interface CommonCallBackOperate {
    /**
     * 执行操作
     */
    void operate(int previousParam, int afterParam);
}
