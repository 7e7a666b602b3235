/*
 * Single-method callback that passes one int value to its implementer.
 */
package com.teldabex.cn.android.module.search.callback;

public interface ClickCallBack {
    void CallBack(int str);
}
