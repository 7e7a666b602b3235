/*
 * Holds the page-type string that FindLiveItem passes to HomeLivePresenter.setType.
 */
package com.teldabex.cn.android.module.find.model;

/**
 * 发现页使用pagetype = 2
 */

public class PageTypeConstant {

    public final static String FIND_PAGE_TYPE = "2";
}
