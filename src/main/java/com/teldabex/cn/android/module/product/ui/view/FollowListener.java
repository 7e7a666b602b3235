/*
 * Callback that receives a boolean follow state through setFollow.
 */
package com.teldabex.cn.android.module.product.ui.view;

public interface FollowListener {
    void setFollow(boolean followStatus);
}
