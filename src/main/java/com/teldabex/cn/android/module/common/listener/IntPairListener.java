/*
 * Callback that receives two ints, an index and a data size, through notifyRange.
 */
package com.teldabex.cn.android.module.common.listener;

public interface IntPairListener {
    void notifyRange(int indexOfUnupload, int dataSize);
}
