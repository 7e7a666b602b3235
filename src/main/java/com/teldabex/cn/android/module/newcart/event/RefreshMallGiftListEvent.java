/*
 * Event holding a single pager position, set once through the constructor.
 */
package com.teldabex.cn.android.module.newcart.event;

public class RefreshMallGiftListEvent {

    public int viewPagerPosition; //刷新的VP位置

    public RefreshMallGiftListEvent(int position) {
        viewPagerPosition = position;
    }
}
