package com.teldabex.cn.android.module.brand.model;

import com.teldabex.cn.android.module.brand.model.bean.BrandCardBean;

import java.util.List;

/**
 * The brand cards loaded once (brand/cards), searched locally for each keyword.
 */
public class BrandCardBeanCache {
    public static List<BrandCardBean> brandCardBeanListCache;
}
