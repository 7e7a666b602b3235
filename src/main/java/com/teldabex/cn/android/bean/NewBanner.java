package com.teldabex.cn.android.bean;

/**
 * 首页专题的一张横幅 (IndexZT.bannerData). Nothing reads its members.
 */
public class NewBanner {
}
