/*
 * Pairs a left and a right event banner for one row, plus an end-of-list flag.
 */
package com.teldabex.cn.android.module.main.model;

public class MainEventDoubleBanner {

    public MainEventBanner leftBanner;

    public MainEventBanner rightBanner;

    public boolean isEndList;
}
