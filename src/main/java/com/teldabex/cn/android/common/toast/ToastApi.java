/*
 * Common interface for the toast styles; setters return a ToastApi for chaining.
 */
package com.teldabex.cn.android.common.toast;

public interface ToastApi {

    ToastApi setGravity(int gravity, int xOffset, int yOffset);

    ToastApi setDuration(long duration);

    ToastApi setText(String text);

    void show();

    void cancel();
}
