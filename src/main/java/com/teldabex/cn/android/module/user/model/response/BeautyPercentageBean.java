/*
 * Two public int fields, beautyNew and percent, both defaulting to 0.
 */
package com.teldabex.cn.android.module.user.model.response;

public class BeautyPercentageBean {
    public int beautyNew;
    public int percent;
}
