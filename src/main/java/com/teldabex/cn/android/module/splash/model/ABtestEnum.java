package com.teldabex.cn.android.module.splash.model;

/**
 * Pages that take part in A/B tests; the page name is the key of ABtestConfigCache.
 */
public enum ABtestEnum {
    PRODUCT_DETAIL("product_detail");

    private final String pageName;

    ABtestEnum(String pageName) {
        this.pageName = pageName;
    }

    public String getPageName() {
        return pageName;
    }
}
